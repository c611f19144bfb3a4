// Small replacement for the Kodein 2.x DI container, written from the app's calls: bindings kept by reified type, singletons built once, providers on each request
package com.github.salomonbrys.kodein

import com.github.salomonbrys.kodein.android.KodeinApplication
import java.lang.reflect.Type

class Kodein(init: Builder.() -> Unit) {

    internal val bindings = HashMap<Type, () -> Any>()

    init {
        Builder(this).init()
    }

    @PublishedApi
    internal fun get(type: Type): Any {
        val binding = bindings[type] ?: throw IllegalStateException("No binding found for ${type.typeNameOf()}")
        return binding()
    }

    class Builder internal constructor(@PublishedApi internal val kodein: Kodein) {

        class TypeBinder<T : Any> @PublishedApi internal constructor(internal val kodein: Kodein, internal val type: Type)

        fun import(module: Module) = module.init(this)
    }

    class Module(internal val init: Builder.() -> Unit)
}

inline fun <reified T : Any> Kodein.Builder.bind() = Kodein.Builder.TypeBinder<T>(kodein, typeToken<T>().type)

infix fun <T : Any> Kodein.Builder.TypeBinder<T>.with(binding: () -> T) {
    // A second binding for one type silently replaces the first here, whereas Kodein throws unless
    // that binding is marked as overriding.
    kodein.bindings[type] = binding
}

fun <T : Any> Kodein.Builder.singleton(creator: Kodein.() -> T): () -> T {
    val value = lazy { kodein.creator() }
    return { value.value }
}

fun <T : Any> Kodein.Builder.provider(creator: Kodein.() -> T): () -> T = { kodein.creator() }

inline fun <reified T : Any> Kodein.instance(): T = get(typeToken<T>().type) as T

inline fun <reified T : Any> (() -> Kodein).lazyInstance(): Lazy<T> = lazy { this().instance<T>() }

inline fun <reified T : Any> KodeinApplication.lazyInstance(): Lazy<T> = lazy { kodein.instance<T>() }
