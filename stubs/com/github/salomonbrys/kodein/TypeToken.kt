// Small replacement for Kodein 2.x (part of the DI container stand-in): TypeToken keeps the full type given to an anonymous subclass
package com.github.salomonbrys.kodein

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class TypeToken<T> {

    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
