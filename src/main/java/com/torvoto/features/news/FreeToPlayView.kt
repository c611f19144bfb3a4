package com.torvoto.features.news

import com.torvoto.database.staticdata.models.Champion

/**
 * Displays the free to play champion carousel.
 */
interface FreeToPlayView {
	/**
	 * Receives the whole rotation each time; callers pass the full list.
	 */
	fun showChampions(champions: List<Champion>)
}
