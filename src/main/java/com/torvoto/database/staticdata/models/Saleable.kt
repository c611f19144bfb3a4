/*
 * Exposes a regular price and a sale price for anything that can be sold.
 */
package com.torvoto.database.staticdata.models

interface Saleable {

    val price: Int
    val salePrice: Int
    
}
