/*
 * Represents a persisted skin, with its champion loaded through a foreign key. It satisfies
 * Saleable by mapping rpCost and saleRpCost, and a null sale cost reads as zero. Natural ordering
 * delegates to compareByRpCost, so sorting puts priced skins in ascending cost and free skins
 * last.
 */
package com.torvoto.database.staticdata.models

import com.j256.ormlite.field.DatabaseField

class Skin : Saleable, Comparable<Skin> {

    @DatabaseField(generatedId = true, columnName = "_id", allowGeneratedIdInsert = true)
    var skinId: Int = 0

    @DatabaseField
    var rpCost: Int = 0
    
    @DatabaseField
    var saleRpCost: Int? = 0

    override val price: Int
        get() = rpCost

    override val salePrice: Int
        get() = saleRpCost ?: 0

    @DatabaseField
    lateinit var name: String

    @DatabaseField
    lateinit var imageFileName: String

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    lateinit var champion: Champion

    override fun compareTo(other: Skin): Int {
        return compareByRpCost(other)
    }

    fun isOnSale(): Boolean {
        // A sale counts only when saleRpCost is both non-null and non-zero.
        return saleRpCost?.let { it != 0 } ?: false
    }

    @Deprecated("")
    fun isSaleActive(): Boolean {
        return isOnSale()
    }


    /**
     * Skins with zero cost always sort after priced ones. When both are zero they compare as
     * equal.
     */
    fun compareByRpCost(other: Skin): Int {
        if (rpCost == 0) {
            return if (other.rpCost == 0) 0 else 1
        } else if (other.rpCost == 0) {
            return -1
        } else {
            // Both costs are non-zero here, so 975 against 1350 gives -375 and the cheaper skin
            // sorts first.
            return rpCost - other.rpCost
        }
    }
}
