/*
 * Holds a champion skin row for ORMLite, linked to its Champion as a foreign field. Natural
 * ordering is by RP price, with free skins (rpCost 0) placed after every priced skin.
 */
package com.torvoto.logic.models.statics

import com.j256.ormlite.field.DatabaseField

class Skin : Comparable<Skin> {
    @DatabaseField(allowGeneratedIdInsert = true, columnName = "_id", generatedId = true)
    var skinId: Int = 0
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    lateinit var champion: Champion
    @DatabaseField
    var rpCost: Int = 0
    @DatabaseField
    lateinit var name: String
    @DatabaseField
    lateinit var imageFileName: String
    @DatabaseField
    var saleRpCost:Int? = 0

    override fun compareTo(other: Skin): Int = compareRpCost(other)

    /**
     * A null sale price and a zero sale price both mean the skin is not on sale.
     */
    fun isOnSale() : Boolean = saleRpCost != null && saleRpCost != 0

    /**
     * Two priced skins compare by their difference, so 975 against 1350 gives -375. A zero cost
     * ranks after any positive cost, and two zero costs compare equal.
     */
    fun compareRpCost(other: Skin): Int {
        if (this.rpCost == 0) {
            return if (other.rpCost == 0) 0 else 1
        }
        if (other.rpCost == 0) {
            return -1
        }
        return this.rpCost - other.rpCost
    }
}
