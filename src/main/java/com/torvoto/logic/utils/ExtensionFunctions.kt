/*
 * Adds an extension that returns the runtime class's simple name for any android.app.Fragment.
 */
package com.torvoto.logic.utils

import android.app.Fragment

fun Fragment.getSimpleClassName(): String = this.javaClass.simpleName
