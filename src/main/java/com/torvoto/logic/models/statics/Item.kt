/*
 * Holds an item record stored through ORMLite annotations and built from JSON by Gson.
 * ItemDeserializer copies values from a JSON object and keeps the from, into and tags lists as
 * their raw JSON text. The fromIds and intoIds getters parse that text back into int arrays each
 * time they are read. Because of this, from and into must be set, by the deserializer or by a
 * database load, before either getter is read.
 */
package com.torvoto.logic.models.statics

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.j256.ormlite.field.DatabaseField
import java.lang.reflect.Type

class Item {
    @DatabaseField(allowGeneratedIdInsert=true ,  columnName = "_id", generatedId=true)
    var id:Int = 0
    @DatabaseField
    lateinit var name:String
    @DatabaseField
    lateinit var description:String
    @DatabaseField
    var cost:Int = 0
    @DatabaseField
    var mfid:Int = 0
    @DatabaseField
    var totalCost:Int = 0
    @DatabaseField
    private lateinit var from:String
    @DatabaseField
    private lateinit var into:String
    @DatabaseField
    private lateinit var tags:String

    /**
     * Re-parses the stored text on every read, so keep the result if you need it repeatedly. A
     * stored "[3,7]" yields an array of 3 and 7, and the default "[]" yields an empty array.
     */
    val fromIds:IntArray
        get(){
        val parser = JsonParser()
        val array = parser.parse(from).getAsJsonArray()
            var ids = IntArray(array.size())
            for(i in 0..ids.size - 1){
                ids[i] = array[i].getAsInt()
            }
            return ids
    }

    /**
     * Parses the into text the same way as fromIds, so it must also hold a JSON array of integers.
     */
    val intoIds:IntArray
        get(){
            val parser = JsonParser()
            val array = parser.parse(into).getAsJsonArray()
            var ids = IntArray(array.size())
            for(i in 0..ids.size - 1){
                ids[i] = array[i].getAsInt()
            }
            return ids
        }

    /**
     * Gson adapter for Item. deserialize only forwards to deserializeItem, which can also be
     * called directly.
     */
    class ItemDeserializer : JsonDeserializer<Item>{
        override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): Item {
            return deserializeItem(element, type, context)
        }

        fun deserializeItem(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Item {
            val jsonObject = jsonElement.getAsJsonObject()
            var item = Item()
            // name, id and totalCost have no fallback, so input that lacks any of them throws
            // here.
            item.name = jsonObject.get("name").getAsString()
            item.id = jsonObject.get("id").getAsInt()
            val tags = jsonObject.get("tags")
            // tags stores the JSON text of whatever value is present, or an empty string when the
            // key is absent.
            item.tags = tags?.toString() ?: ""
            item.cost = jsonObject.get("cost")?.getAsInt() ?: 0
            item.totalCost = jsonObject.get("totalCost").getAsInt()
            val from = jsonObject.get("from")
            // A missing from or into becomes "[]", so fromIds and intoIds return empty arrays
            // instead of failing to parse.
            item.from = from?.toString() ?: "[]"
            val into = jsonObject.get("into")
            item.into = into?.toString() ?: "[]"
            val description = jsonObject.get("description")
            item.description = description?.getAsString() ?: ""
            // mfid falls back to 0 when the key is absent.
            if(jsonObject.has("mfid") && jsonObject.get("mfid") != null)
                item.mfid = jsonObject.get("mfid").getAsInt()
            else
                item.mfid = 0
            return item
        }
    }

    /**
     * The tags an item can be categorized with
     */
    enum class Tag{
        LANE,
        JUNGLE,
        CONSUMABLE,
        GOLDPER,
        VISION,
        TRINKET,
        HEALTH,
        ARMOR,
        SPELLBLOCK,
        HEALTHREGEN,
        TENACITY,
        DAMAGE,
        CRITICALSTRIKE,
        ATTACKSPEED,
        LIFESTEAL,
        SPELLDAMAGE,
        COOLDOWNREDUCTION,
        MANA,
        MANAREGEN,
        SPELLVAMP,
        BOOTS,
        NONBOOTSMOVEMENT;

        companion object
    }
}
