/*
 * Destinations that navigation controls can request.
 */
package com.torvoto.features.menu.navigation

enum class NavigationEvent {
    MAINMENU,
    FAVOURITES,
    GAMEASSISTANT,
    CHAMPIONS,
    ITEMS,
    RUNES,
}
