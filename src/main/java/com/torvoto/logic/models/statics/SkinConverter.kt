/*
 * Turns a JSON skin object into a Skin, deriving the image file name from the image path and
 * filling missing prices with 0.
 */
package com.torvoto.logic.models.statics

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SkinConverter : JsonDeserializer<Skin> {
    private val rpCostKey = "rpcost"
    private val nameKey = "name"
    private val imagePathKey = "imagePath"

    override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): Skin {
        return deserializeSkin(element, type, context)
    }

    fun deserializeSkin(jsonElem: JsonElement, type: Type?, context: JsonDeserializationContext?): Skin {
        val obj = jsonElem.asJsonObject
        val skin = Skin()
        // Every underscore is replaced, not just the first, so "Foo_0.png" becomes
        // "Foo_Splash_0.jpg".
        skin.imageFileName = obj.get(imagePathKey).asString.replace("_", "_Splash_").replace(".png", ".jpg")
        skin.name = obj.get(nameKey).asString
        // This runs after imageFileName is set, so a skin named "default" takes the text before
        // the first underscore, such as "Foo".
        if (skin.name == "default")
            skin.name = skin.imageFileName.split("_")[0]
        // rpcost and sale_rp_cost default to 0 when absent, but id has no fallback.
        skin.rpCost = if(obj.has(rpCostKey)) obj.get(rpCostKey).asInt else 0
        skin.skinId = obj.get("id").asInt
        skin.saleRpCost = if(obj.has("sale_rp_cost")) obj.get("sale_rp_cost").asInt else 0
        return skin
    }
}
