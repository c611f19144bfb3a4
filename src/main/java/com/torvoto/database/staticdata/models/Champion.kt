/*
 * Champion is an ORMLite database record for one champion, built from a JSON object by the nested
 * ChampionDeserializer. List-valued data (ally and enemy tips, matchup ids, tags, abilities) is
 * stored as JSON array text in string columns and parsed back by getters. The tips, tags and
 * matchup getters re-parse the text on every call, while getAbilities parses once and keeps the
 * result in memory. The deserializer fills optional keys with defaults, and it must call loadSkins
 * on the champion DAO before adding skins, because the lateinit skins collection is only assigned
 * there.
 */
package com.torvoto.database.staticdata.models

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.torvoto.app.TorvoTo

import java.lang.reflect.Type
import java.util.ArrayList

/**
 * Through Saleable, price reports the RP cost and salePrice reports the RP sale cost; the IP cost
 * is not exposed through that interface.
 */
class Champion : Saleable {

    /**
     * The id is generated, but allowGeneratedIdInsert lets the deserializer store the id taken
     * from the JSON "id" key. The private setter leaves the nested deserializer as the only place
     * in this class that assigns it.
     */
    @DatabaseField(allowGeneratedIdInsert = true, columnName = "_id", generatedId = true)
    var championId: Int = 0
        private set

    @DatabaseField
    lateinit var name: String

    @DatabaseField
    lateinit var title: String

    @DatabaseField
    lateinit var lore: String

    /**
     * JSON Array
     */
    @DatabaseField
    private lateinit var allyTipps: String

    /**
     * This holds JSON array text in the same form as allyTipps and is parsed by enemyTips. The
     * deserializer stores "[]" when the tips object or its "enemy" key is missing.
     */
    @DatabaseField
    private lateinit var enemyTipps: String


    /*
     *  Attributes
     */
    @DatabaseField
    private var attack: Double = 0.0

    @DatabaseField
    private var attackPerLevel: Double = 0.0

    @DatabaseField
    private var attackSpeed: Double = 0.0

    @DatabaseField
    private var attackSpeedPerLevel: Double = 0.0


    @DatabaseField
    private var health: Int = 0

    @DatabaseField
    private var healthPerLevel: Int = 0

    @DatabaseField
    private var healthRegen: Double = 0.0

    @DatabaseField
    private var healthRegenPerLevel: Double = 0.0


    @DatabaseField
    private var armor: Double = 0.0

    @DatabaseField
    private var armorPerLevel: Double = 0.0

    @DatabaseField
    private var mr: Double = 0.0

    @DatabaseField
    private var mrPerLevel: Double = 0.0


    /**
     * Unlike most stats, resource and resourcePerLevel are read without a fallback, so the
     * deserializer needs both keys present.
     */
    @DatabaseField
    private var resource: Int = 0

    @DatabaseField
    private var resourcePerLevel: Int = 0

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

    /*
     *  Release Date
     */
    @DatabaseField
    var release: Long = 0

    /*
     *  Costs
     */
    @DatabaseField
    var costIp: Int = 0

    @DatabaseField
    var costRp: Int = 0

    /**
     * The price is the RP cost only; costIp is kept separately.
     */
    override val price: Int
        get() = costRp

    @DatabaseField
    var saleRpCost: Int = 0

    override val salePrice: Int
        get() = saleRpCost

    /**
     * This is kept only as a delegate, so both names return the same answer.
     */
    @Deprecated("")
    fun isOnSaleLegacy(): Boolean {
        return isOnSale()
    }

    fun isOnSale(): Boolean {
        // A sale cost of 0 means no sale, and any other value counts as on sale.
        return saleRpCost != 0
    }

    /*
     *  Matches
     */
    @DatabaseField
    lateinit var strongAgainst: String

    /**
     * This holds a JSON array of champion ids, parsed into numbers by weakAgainstIds;
     * strongAgainst works the same way.
     */
    @DatabaseField
    lateinit var weakAgainst: String

    /**
     * JSON Array
     */
    @DatabaseField
    private lateinit var tags: String


    @DatabaseField
    var winPercent: Double = 0.0

    @DatabaseField
    var playPercent: Double = 0.0

    @DatabaseField
    var banPercent: Double = 0.0


    /**
     * This column is named explicitly, while the other fields use ORMLite's default column names.
     */
    @DatabaseField(columnName = "free_to_play")
    var freeToPlay: Boolean = false

    @DatabaseField
    var skinSale: Boolean = false

    /**
     * The array is stored as a serialized blob. The deserializer always fills it with exactly four
     * entries.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    lateinit var info: IntArray

    @DatabaseField
    private lateinit var abilities: String

    /**
     * This in-memory cache is not a database column. It stays null until the first getAbilities
     * call.
     */
    private var abilityList: MutableList<Ability>? = null

    @DatabaseField
    var spotlight: String? = null


    /**
     * Eager loading fills the skins when the champion row is queried, which getSkinById depends on
     * to iterate the collection.
     */
    @ForeignCollectionField(eager = true)
    lateinit var skins: ForeignCollection<Skin>


    /**
     * Each stat pair holds the base value at index 0 and the per-level growth at index 1.
     */
    val attackStats: DoubleArray
        get() = doubleArrayOf(attack, attackPerLevel)

    val attackSpeedStats: DoubleArray
        get() = doubleArrayOf(attackSpeed, attackSpeedPerLevel)

    val healthStats: IntArray
        get() = intArrayOf(health, healthPerLevel)

    val healthRegenStats: DoubleArray
        get() = doubleArrayOf(healthRegen, healthRegenPerLevel)

    val armorStats: DoubleArray
        get() = doubleArrayOf(armor, armorPerLevel)

    val mrStats: DoubleArray
        get() = doubleArrayOf(mr, mrPerLevel)

    val resourceStats: IntArray
        get() = intArrayOf(resource, resourcePerLevel)

    val resourceRegenStats: DoubleArray
        get() = doubleArrayOf(resourceRegen, resourceRegenPerLevel)


    /**
     * The release value is in epoch seconds, and 1209600 is 14 × 86400. With the current time at
     * 2,000,000,000 s, a release after 1,998,790,400 counts as recent. A champion imported without
     * a release date gets the import time, so it reads as recent for 14 days.
     */
    val isRecent: Boolean
        get() = release > System.currentTimeMillis() / 1000 - 1209600 // 14 days

    val allyTips: List<String>
        get() {
            val allyTipList = ArrayList<String>()
            val parser = JsonParser()
            // Parsing throws if the stored text is not a JSON array, and asString throws on
            // non-primitive entries.
            val tipArray = parser.parse(allyTipps).asJsonArray
            for (tip in tipArray) {
                allyTipList.add(tip.asString)
            }

            return allyTipList
        }

    val enemyTips: List<String>
        get() {
            val enemyTipList = ArrayList<String>()
            val parser = JsonParser()
            val tipArray = parser.parse(enemyTipps).asJsonArray
            for (tip in tipArray) {
                enemyTipList.add(tip.asString)
            }

            return enemyTipList
        }

    /**
     * Each ability object gets the owning championId added before Gson maps it, so every Ability
     * carries its champion. This changes only the parsed tree, not the stored string. The result
     * is cached, so a later change to abilities is not reflected.
     */
    fun getAbilities(): List<Ability> {
        if (abilityList == null) {
            val parser = JsonParser()
            val abilityArray = parser.parse(abilities).asJsonArray
            for (abilityJson in abilityArray) {
                abilityJson.asJsonObject.addProperty("championId", championId)
            }
            // An anonymous TypeToken subclass keeps the generic element type, which erasure would
            // otherwise lose, so Gson builds Ability objects.
            val abilityType = object : TypeToken<ArrayList<Ability>>() {

            }.type
            abilityList = Gson().fromJson(abilityArray, abilityType)
        }
        return abilityList!!
    }

    val weakAgainstIds: List<Int>
        get() {
            val idList = ArrayList<Int>()
            val parser = JsonParser()
            // Every entry must be numeric, because asInt throws otherwise.
            val idArray = parser.parse(weakAgainst).asJsonArray
            for (id in idArray) {
                idList.add(id.asInt)
            }

            return idList
        }

    val strongAgainstIds: List<Int>
        get() {
            val idList = ArrayList<Int>()
            val parser = JsonParser()
            val idArray = parser.parse(strongAgainst).asJsonArray
            for (id in idArray) {
                idList.add(id.asInt)
            }

            return idList
        }

    fun getTags(): List<String> {
        val tagList = ArrayList<String>()
        val parser = JsonParser()
        val tagArray = parser.parse(tags).asJsonArray
        for (tag in tagArray) {
            tagList.add(tag.asString)
        }

        return tagList
    }

    /**
     * This is a linear scan over the loaded skins. It returns the first skin whose skinId matches,
     * or null if none does.
     */
    fun getSkinById(id: Int): Skin? {
        for (skin in skins) {
            if (skin.skinId == id) {
                return skin
            }
        }
        return null
    }

    fun hasPercentStats(): Boolean {
        // All three values being zero is treated as having no percentage data.
        return winPercent != 0.0 || playPercent != 0.0 || banPercent != 0.0
    }


    /**
     * The deserializer uses its own Gson instance with SkinConverter registered for skins, instead
     * of the passed context.
     */
    class ChampionDeserializer : JsonDeserializer<Champion> {

        private val gson: Gson


        init {
            gson = GsonBuilder().registerTypeAdapter(Skin::class.java, SkinConverter()).create()
        }


        @Throws(JsonParseException::class)
        override fun deserialize(jsonElement: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Champion {
            val json = jsonElement.asJsonObject
            val champion = Champion()
            // The id and name are read without fallbacks, so both keys must be present.
            champion.championId = json.get("id").asInt
            champion.name = json.get("name").asString
            champion.title = json.get("title")?.asString ?: ""
            champion.lore = json.get("lore")?.asString ?: ""
            // A missing "tips" object or a missing sub-key yields "[]". toString keeps the array
            // as JSON text for the string column.
            champion.allyTipps = json.get("tips")?.asJsonObject?.get("ally")?.toString() ?: "[]"
            champion.enemyTipps = json.get("tips")?.asJsonObject?.get("enemy")?.toString() ?: "[]"

            champion.attack = json.get("attack")?.asDouble ?: 0.0
            champion.attackPerLevel = json.get("attack_per_level")?.asDouble ?: 0.0
            champion.attackSpeed = json.get("attack_speed")?.asDouble ?: 0.0
            champion.attackSpeedPerLevel = json.get("attack_speed_per_level")?.asDouble ?: 0.0

            champion.health = json.get("health")?.asInt ?: 0
            champion.healthPerLevel = json.get("health_per_level")?.asInt ?: 0
            champion.healthRegen = json.get("health_regen")?.asDouble ?: 0.0
            champion.healthRegenPerLevel = json.get("health_regen_per_level")?.asDouble ?: 0.0

            champion.armor = json.get("armor")?.asDouble ?: 0.0
            champion.armorPerLevel = json.get("armor_per_level")?.asDouble ?: 0.0
            champion.mr = json.get("mr")?.asDouble ?: 0.0
            champion.mrPerLevel = json.get("mr_per_level")?.asDouble ?: 0.0

            champion.resource = json.get("resource").asInt
            champion.resourcePerLevel = json.get("resource_per_level").asInt
            champion.resourceRegen = json.get("resource_regen")?.asDouble ?: 0.0
            champion.resourceRegenPerLevel = json.get("resource_regen_per_level")?.asDouble ?: 0.0
            champion.resourceType = json.get("resource_type").asString

            champion.range = json.get("range").asInt
            champion.movement = json.get("movement").asInt

            // A missing or JSON-null release falls back to the current time in epoch seconds,
            // which makes isRecent true for the next 14 days.
            if (json.has("release") && !json.get("release").isJsonNull) {
                champion.release = json.get("release").asLong
            } else {
                champion.release = System.currentTimeMillis() / 1000
            }

            champion.costIp = if (json.has("ip_cost")) json.get("ip_cost").asInt else 0
            champion.costRp = if (json.has("rp_cost")) json.get("rp_cost").asInt else 0

            // The matchup arrays are stored as raw JSON text and converted to ids only when read.
            champion.weakAgainst = if (json.has("weak_against")) json.get("weak_against").toString() else "[]"
            champion.strongAgainst = if (json.has("strong_against")) json.get("strong_against").toString() else "[]"

            champion.freeToPlay = if (json.has("free_to_play")) json.get("free_to_play").asBoolean else false
            champion.skinSale = if (json.has("skin_sale")) json.get("skin_sale").asBoolean else false

            champion.abilities = json.get("abilities")?.toString() ?: "[]"
            champion.tags = json.get("tags")?.toString() ?: "[]"

            // Give the champion an empty skin collection; each added skin is stored at once, the
            // champion itself is created by ChampionDao.importChampions
            TorvoTo.getChampionDao().loadSkins(champion)

            // The "skins" array is required. The add calls below rely on loadSkins having already
            // assigned the collection.
            val skinArray = json.get("skins").asJsonArray

            for (skinJson in skinArray) {
                champion.skins.add(gson.fromJson(skinJson, Skin::class.java))
            }

            // Spotlight stays null when the key is absent or JSON null.
            champion.spotlight = if (json.has("spotlight") && !json.get("spotlight").isJsonNull) json.get("spotlight").asString else null

            // The info array always has four slots, whatever the length of the JSON array.
            champion.info = IntArray(4)
            val infoJson = json.get("info").asJsonArray
            for (i in champion.info.indices) {
                // JsonArray.get throws on an index past the end rather than returning null, so the
                // "info" array must have at least four elements; only the first four are read. A
                // JSON null entry is stored as 0.
                champion.info[i] = if (!infoJson.get(i).isJsonNull) infoJson.get(i).asInt else 0
            }

            return champion
        }

    }

    companion object
}
