/*
 * Lane roles a guide can cover, with UNKNOWN for unmatched keys.
 */
package com.torvoto.network.api.models.guides

enum class Role {
    MIDDLE,
    JUNGLE,
    TOP,
    ADC,
    SUPPORT,
    UNKNOWN
}
