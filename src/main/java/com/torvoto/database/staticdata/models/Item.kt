/*
 * Holds one item record that ORMLite stores and ItemDeserializer builds from a JSON object. The
 * deserializer copies the scalar fields directly but keeps tags, from and into as raw JSON text.
 * fromIds and intoIds parse that text back into int arrays on every read. When an optional key is
 * missing, the deserializer fills in a default: an empty tags string, a cost of zero, "[]" for
 * from and into, and an empty description.
 */
package com.torvoto.database.staticdata.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.j256.ormlite.field.DatabaseField
import java.lang.reflect.Type

class Item {

    enum class Tag {
        LANE, JUNGLE, CONSUMABLE, GOLDPER, VISION, TRINKET, HEALTH, ARMOR, SPELLBLOCK, HEALTHREGEN, TENACITY, DAMAGE, CRITICALSTRIKE, ATTACKSPEED, LIFESTEAL, SPELLDAMAGE, COOLDOWNREDUCTION, MANA, MANAREGEN, SPELLVAMP, BOOTS, NONBOOTSMOVEMENT;

        companion object
    }

    @DatabaseField(generatedId = true, columnName = "_id", allowGeneratedIdInsert = true)
    var id: Int = 0

    @DatabaseField
    var mfid: Int = 0

    @DatabaseField
    private lateinit var tags: String

    @DatabaseField
    var cost: Int = 0

    @DatabaseField
    var totalCost: Int = 0

    @DatabaseField
    lateinit var name: String

    @DatabaseField
    private lateinit var from: String

    @DatabaseField
    private lateinit var into: String

    @DatabaseField
    lateinit var description: String

    /**
     * Parses the stored from text on each access, so "[1001,3006]" yields [1001, 3006]; text that
     * is not a JSON array makes asJsonArray throw.
     */
    val fromIds: IntArray
        get() {
            val gson = JsonParser()

            val je = gson.parse(from)

            val array = je.asJsonArray

            return IntArray(array.size()) { i ->
                val ob = array.get(i)
                ob.asInt
            }

        }

    /**
     * Works the same way as fromIds but on the into text, so the default "[]" gives an empty
     * array.
     */
    val intoIds: IntArray
        get() {
            val gson = JsonParser()

            val je = gson.parse(into)

            val array = je.asJsonArray

            return IntArray(array.size()) { i ->
                val ob = array.get(i)
                ob.asInt
            }
        }
    
    internal class ItemDeserializer :  JsonDeserializer<Item> {

        @Throws(JsonParseException::class)
        override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): Item {
            return parseItem(element, type, context)
        }

        @Throws(JsonParseException::class)
        fun parseItem(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Item {
            val item = jsonElement.asJsonObject
            val theItem = Item()
            // Gson's get returns null for an absent key, so a missing name, id or totalCost fails
            // here instead of getting a default.
            theItem.name = item.get("name").asString
            theItem.id = item.get("id").asInt
            // toString keeps the element's JSON form, so a tags array is stored as its bracketed
            // JSON text rather than as joined words.
            theItem.tags = item.get("tags")?.toString() ?: ""
            theItem.cost = item.get("cost")?.asInt ?: 0
            theItem.totalCost = item.get("totalCost").asInt
            // The "[]" default keeps fromIds and intoIds parseable when the source has no from or
            // into key.
            theItem.from = item.get("from")?.toString() ?: "[]"
            theItem.into = item.get("into")?.toString() ?: "[]"
            theItem.description = item.get("description")?.asString ?: ""
            // JSON input never supplies mfid, so every deserialized item starts at zero.
            theItem.mfid = 0

            return theItem
        }
    }
}
