/*
 * Holds every role-specific build parsed for one champion id.
 */
package com.torvoto.network.api.models.guides

data class Guide(
    val championId: Int,
    val roleGuides: List<RoleGuide>
)
