/*
 * Callback that receives a NavigationEvent when navigation is requested.
 */
package com.torvoto.features.menu.navigation

interface NavigationListener {

    fun onNavigate(event: NavigationEvent)
}
