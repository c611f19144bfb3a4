/*
 * Turns a JSON skin object into a Skin. The image path is rewritten into a splash JPG file name,
 * and a name of "default" is replaced with the image name's prefix. rpcost and sale_rp_cost fall
 * back to zero when absent, while name, imagePath and id must be present. The champion is not set
 * here.
 */
package com.torvoto.database.staticdata.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SkinConverter : JsonDeserializer<Skin> {

    private val rpCostKey: String = "rpcost"

    private val nameKey: String = "name"

    private val imagePathKey: String = "imagePath"

    override fun deserialize(element: JsonElement, type: Type?, context: JsonDeserializationContext?): Skin {
        return parseSkin(element, type, context)
    }

    fun parseSkin(jsonElem: JsonElement, type: Type?, context: JsonDeserializationContext?): Skin {
        val json = jsonElem.asJsonObject
        val theSkin = Skin().apply {
            // Every underscore is replaced, so "Abc_2.png" becomes "Abc_Splash_2.jpg".
            imageFileName = json.get(imagePathKey).asString.replace("_", "_Splash_").replace(".png", ".jpg")
            name = json.get(nameKey).asString
            
            if (name == "default") {
                // Takes the text before the first underscore of the rewritten file name, so
                // "Abc_Splash_2.jpg" gives "Abc".
                name = imageFileName.split("_")[0]
            }
            
            // The has check avoids reading a null element when the key is absent.
            rpCost = if (json.has(rpCostKey)) json.get(rpCostKey).asInt else 0
            skinId = json.get("id").asInt
            saleRpCost = if (json.has("sale_rp_cost")) json.get("sale_rp_cost").asInt else 0
        }
        
        return theSkin
    }
}
