// Small replacement for Kodein 2.x Android support (part of the DI container stand-in): the Application holding the container, and appKodein
package com.github.salomonbrys.kodein.android

import android.content.Context
import com.github.salomonbrys.kodein.Kodein

interface KodeinApplication {
    val kodein: Kodein
}

val Context.appKodein: () -> Kodein
    get() = { (applicationContext as KodeinApplication).kodein }
