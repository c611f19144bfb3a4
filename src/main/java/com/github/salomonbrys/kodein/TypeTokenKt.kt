@file:JvmName("TypeTokenKt")

package com.github.salomonbrys.kodein

import java.lang.reflect.Type

private var needPTWrapperCache: Boolean? = null

// Compares the types of two identical anonymous TypeTokens; the result is cached
fun _needPTWrapper(): Boolean {
    if (needPTWrapperCache == null)
        // Two separate anonymous subclasses are created so the check tells whether their captured
        // types compare equal.
        needPTWrapperCache = object: TypeToken<List<String>>() {}.type != object: TypeToken<List<String>>() {}.type
    return needPTWrapperCache!!
}

inline fun <reified T> typeToken(): TypeToken<T> {
    val type = object : TypeToken<T>() {}
    return type
}

private var typeNameSupported = true

// Falls back to the class name or toString() when Type.getTypeName() is not available
fun Type.typeNameOf(): String {
    if (typeNameSupported) {
        try {
            return this.typeName
        } catch (ex: NoSuchMethodError) {
            // Once the method is known to be missing, later calls skip straight to the fallback;
            // other errors leave the flag set.
            typeNameSupported = false
        } catch (ex: Throwable) {
            // ignore
        }
    }
    return (this as? Class<*>)?.name ?: this.toString()
}
