/*
 * Holds one champion's static data as an ORMLite row and fills it from JSON through the nested
 * ChampionDeserializer. The tips, abilities, tags and matchup lists are kept as raw JSON array
 * text in String columns, and getters parse that text again on each call; only abilities are
 * cached after the first parse. Each stat is kept as a private base field and a private per-level
 * field, and a getter returns the pair as a two-element array. The deserializer sets the scalar
 * columns, calls saveChampion, then fills skins, spotlight and info, in that order.
 */
package com.torvoto.logic.models.statics

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.torvoto.TorvoTo
import java.lang.reflect.Type

class Champion {

    /**
     * allowGeneratedIdInsert lets the id read from the JSON "id" key be inserted as given instead
     * of one generated by the database; the private setter is still reachable from the nested
     * deserializer.
     */
    @DatabaseField(allowGeneratedIdInsert = true, columnName = "_id", generatedId = true)
    var championId: Int = 0
        private set

    @DatabaseField
    lateinit var title: String

    @DatabaseField
    lateinit var name: String

    /**
     * Holds JSON array text such as ["a","b"], or "[]" when the source has no tips.
     */
    @DatabaseField
    private lateinit var allyTipps: String

    @DatabaseField
    private lateinit var enemyTipps: String

    @DatabaseField
    private var resourceRegen: Double = 0.0

    @DatabaseField
    private var resourceRegenPerLevel: Double = 0.0

    @DatabaseField
    lateinit var resourceType: String

    @DatabaseField
    var range: Int = 0

    @DatabaseField
    var movement: Int = 0

    @DatabaseField(columnName = "free_to_play")
    var freeToPlay: Boolean = false

    @DatabaseField
    lateinit var lore: String

    @DatabaseField
    var winPercent: Double = 0.0

    @DatabaseField
    var playPercent: Double = 0.0

    @DatabaseField
    var banPercent: Double = 0.0

    /**
     * Stored as one serialized value; after deserialization it always has exactly four entries.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    lateinit var info: IntArray

    /**
     * Eager, so the skins are loaded together with the champion row.
     */
    @ForeignCollectionField(eager = true)
    lateinit var skins: ForeignCollection<Skin>

    @DatabaseField
    var spotlight: String? = null

    @DatabaseField
    private var armor: Double = 0.0

    @DatabaseField
    private var armorPerLevel: Double = 0.0

    @DatabaseField
    private var mr: Double = 0.0

    @DatabaseField
    private var mrPerLevel: Double = 0.0

    @DatabaseField
    var skinSale: Boolean = false

    @DatabaseField
    var release: Long = 0

    @DatabaseField
    var costRp: Int = 0

    @DatabaseField
    var saleRpCost: Int = 0

    @DatabaseField
    var costIp: Int = 0

    @DatabaseField
    private var attack: Double = 0.0

    @DatabaseField
    private var attackPerLevel: Double = 0.0

    @DatabaseField
    private var attackSpeedPerLevel: Double = 0.0

    @DatabaseField
    private var attackSpeed: Double = 0.0

    @DatabaseField
    private var health: Int = 0

    @DatabaseField
    private var healthPerLevel: Int = 0

    @DatabaseField
    private var healthRegen: Double = 0.0

    @DatabaseField
    private var healthRegenPerLevel: Double = 0.0

    @DatabaseField
    private var resource: Int = 0

    @DatabaseField
    private var resourcePerLevel: Int = 0

    @DatabaseField
    lateinit var strongAgainst: String

    @DatabaseField
    lateinit var weakAgainst: String

    @DatabaseField
    private lateinit var abilities: String

    /**
     * This is not a database column; it is a cache that getAbilities fills on its first call.
     */
    private var abilityList: MutableList<Ability>? = null

    @DatabaseField
    private lateinit var tags: String

    /**
     * Each *Values getter builds a new array of [base, perLevel]; for example, attack 60.0 and
     * attackPerLevel 3.0 give [60.0, 3.0].
     */
    val attackValues: DoubleArray
        get() = doubleArrayOf(attack, attackPerLevel)

    val attackSpeedValues: DoubleArray
        get() = doubleArrayOf(attackSpeed, attackSpeedPerLevel)

    val healthValues: IntArray
        get() = intArrayOf(health, healthPerLevel)

    val healthRegenValues: DoubleArray
        get() = doubleArrayOf(healthRegen, healthRegenPerLevel)

    val armorValues: DoubleArray
        get() = doubleArrayOf(armor, armorPerLevel)

    val mrValues: DoubleArray
        get() = doubleArrayOf(mr, mrPerLevel)

    val resourceValues: IntArray
        get() = intArrayOf(resource, resourcePerLevel)

    val resourceRegenValues: DoubleArray
        get() = doubleArrayOf(resourceRegen, resourceRegenPerLevel)

    // released within the last two weeks (release is in seconds)
    val isRecent: Boolean
        get() = release > System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 7 * 2

    /**
     * Parses allyTipps on every call, so the caller gets a fresh list each time; an element that
     * is not a string primitive makes asString throw.
     */
    val allyTips: List<String>
        get() {
            val list: MutableList<String> = ArrayList()
            val parser = JsonParser()
            for (element in parser.parse(allyTipps).asJsonArray) {
                list.add(element.asString)
            }
            return list
        }

    val enemyTips: List<String>
        get() {
            val list: MutableList<String> = ArrayList()
            val parser = JsonParser()
            for (element in parser.parse(enemyTipps).asJsonArray) {
                list.add(element.asString)
            }
            return list
        }

    /**
     * On the first call it parses the abilities text, adds the current championId to each object
     * and maps the array to Ability objects; later calls return the cached list even if abilities
     * or championId have changed since.
     */
    fun getAbilities(): List<Ability> {
        if (abilityList == null) {
            val parser = JsonParser()
            val _json = parser.parse(abilities).asJsonArray
            for (element in _json) {
                // Writes the owning id into each JSON object so Gson can set it on every Ability;
                // this assumes each element is a JSON object.
                element.asJsonObject.addProperty("championId", championId)
            }
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic type ArrayList<Ability> so that
            // Gson knows the element type.
            val listType: Type = object : TypeToken<ArrayList<Ability>>() {}.type
            abilityList = gson.fromJson(_json, listType)
        }
        return abilityList!!
    }

    /**
     * Parses the weakAgainst array text into ints, for example "[12,40]" gives [12, 40]; "[]"
     * gives an empty list.
     */
    val weakAgainstIds: List<Int>
        get() {
            val list: MutableList<Int> = ArrayList()
            val parser = JsonParser()
            for (element in parser.parse(weakAgainst).asJsonArray) {
                list.add(element.asInt)
            }
            return list
        }

    val strongAgainstIds: List<Int>
        get() {
            val list: MutableList<Int> = ArrayList()
            val parser = JsonParser()
            for (element in parser.parse(strongAgainst).asJsonArray) {
                list.add(element.asInt)
            }
            return list
        }

    fun getTags(): List<String> {
        val list: MutableList<String> = ArrayList()
        val parser = JsonParser()
        for (element in parser.parse(tags).asJsonArray) {
            list.add(element.asString)
        }
        return list
    }

    /**
     * Linear scan of the eager collection; returns null when no skin has that id.
     */
    fun getSkinById(id: Int): Skin? {
        return skins.find { it.skinId == id }
    }

    /**
     * True when any of the three percentages is nonzero; if all are 0.0 (the defaults), it is
     * false.
     */
    val hasPercentStats: Boolean
        get() = winPercent != 0.0 || playPercent != 0.0 || banPercent != 0.0

    val hasSaleRpCost: Boolean
        get() = saleRpCost != 0

    companion object

    /**
     * Uses its own Gson instance with SkinConverter registered, so the skin objects in the JSON go
     * through that converter.
     */
    class ChampionDeserializer : JsonDeserializer<Champion> {
        private val gson = GsonBuilder().registerTypeAdapter(Skin::class.java, SkinConverter()).create()

        override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): Champion {
            return parseChampion(element, type, context)
        }

        /**
         * Only absent keys fall back through ?: and the else branches; id, name, resource,
         * resource_per_level, resource_type, range, movement, skins and info have no fallback, so
         * a missing one makes the call fail.
         */
        fun parseChampion(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Champion {
            val jsonChampion: JsonObject = jsonElement.asJsonObject
            val champion = Champion()
            champion.championId = jsonChampion["id"].asInt
            champion.name = jsonChampion["name"].asString
            champion.title = jsonChampion["title"]?.asString ?: ""
            champion.lore = jsonChampion["lore"]?.asString ?: ""
            // Keeps the tips.ally array as its JSON text through toString, so allyTips can parse
            // it later; without tips or ally it stores "[]".
            champion.allyTipps = jsonChampion["tips"]?.asJsonObject?.get("ally")?.toString() ?: "[]"
            champion.enemyTipps = jsonChampion["tips"]?.asJsonObject?.get("enemy")?.toString() ?: "[]"
            champion.attack = jsonChampion["attack"]?.asDouble ?: 0.0
            champion.attackPerLevel = jsonChampion["attack_per_level"]?.asDouble ?: 0.0
            champion.attackSpeed = jsonChampion["attack_speed"]?.asDouble ?: 0.0
            champion.attackSpeedPerLevel = jsonChampion["attack_speed_per_level"]?.asDouble ?: 0.0
            champion.health = jsonChampion["health"]?.asInt ?: 0
            champion.healthPerLevel = jsonChampion["health_per_level"]?.asInt ?: 0
            champion.healthRegen = jsonChampion["health_regen"]?.asDouble ?: 0.0
            champion.healthRegenPerLevel = jsonChampion["health_regen_per_level"]?.asDouble ?: 0.0
            champion.armor = jsonChampion["armor"]?.asDouble ?: 0.0
            champion.armorPerLevel = jsonChampion["armor_per_level"]?.asDouble ?: 0.0
            champion.mr = jsonChampion["mr"]?.asDouble ?: 0.0
            champion.mrPerLevel = jsonChampion["mr_per_level"]?.asDouble ?: 0.0
            // Unlike the stats above, resource and its per-level value have no default and need
            // the keys to be present.
            champion.resource = jsonChampion["resource"].asInt
            champion.resourcePerLevel = jsonChampion["resource_per_level"].asInt
            champion.resourceRegen = jsonChampion["resource_regen"]?.asDouble ?: 0.0
            champion.resourceRegenPerLevel = jsonChampion["resource_regen_per_level"]?.asDouble ?: 0.0
            champion.resourceType = jsonChampion["resource_type"].asString
            champion.range = jsonChampion["range"].asInt
            champion.movement = jsonChampion["movement"].asInt
            // If release is absent or JSON null, the current time in seconds is used, so isRecent
            // reports the champion as recent.
            if (jsonChampion.has("release") && !jsonChampion["release"].isJsonNull) {
                champion.release = jsonChampion["release"].asLong
            } else {
                champion.release = System.currentTimeMillis() / 1000
            }
            // A missing cost becomes 0, and hasSaleRpCost gives the same zero check for
            // saleRpCost, which is never set here.
            if (jsonChampion.has("ip_cost")) {
                champion.costIp = jsonChampion["ip_cost"].asInt
            } else {
                champion.costIp = 0
            }
            if (jsonChampion.has("rp_cost")) {
                champion.costRp = jsonChampion["rp_cost"].asInt
            } else {
                champion.costRp = 0
            }
            // The matchup arrays are stored as JSON text for weakAgainstIds and strongAgainstIds,
            // with "[]" when absent.
            if (jsonChampion.has("weak_against")) {
                champion.weakAgainst = jsonChampion["weak_against"].toString()
            } else {
                champion.weakAgainst = "[]"
            }
            if (jsonChampion.has("strong_against")) {
                champion.strongAgainst = jsonChampion["strong_against"].toString()
            } else {
                champion.strongAgainst = "[]"
            }
            if (jsonChampion.has("free_to_play")) {
                champion.freeToPlay = jsonChampion["free_to_play"].asBoolean
            } else {
                champion.freeToPlay = false
            }
            if (jsonChampion.has("skin_sale")) {
                champion.skinSale = jsonChampion["skin_sale"].asBoolean
            } else {
                champion.skinSale = false
            }
            // These use ?: for absence, like tips, so an absent key stores "[]".
            champion.abilities = jsonChampion["abilities"]?.toString() ?: "[]"
            champion.tags = jsonChampion["tags"]?.toString() ?: "[]"
            // Runs after every scalar column is set and before skins, spotlight and info are
            // filled. skins is never assigned in this file, so this call has to leave it set
            // before the loop below reads it.
            TorvoTo.getDatabase().saveChampion(champion)
            for (skinElem in jsonChampion["skins"].asJsonArray) {
                champion.skins.add(gson.fromJson(skinElem, Skin::class.java))
            }
            // Null when the key is absent or holds JSON null; otherwise it is read as a string.
            champion.spotlight = if (jsonChampion.has("spotlight") && !jsonChampion["spotlight"].isJsonNull) jsonChampion["spotlight"].asString else null
            // Always four slots: JSON [5, null, 7, 2] gives [5, 0, 7, 2]. A shorter array makes
            // get throw for the missing index.
            champion.info = IntArray(4)
            val infoJson: JsonArray? = jsonChampion["info"].asJsonArray
            for (i in champion.info.indices) {
                val element: JsonElement? = infoJson?.get(i)
                champion.info[i] = if (element == null || element.isJsonNull) 0 else element.asInt
            }
            return champion
        }
    }
}
