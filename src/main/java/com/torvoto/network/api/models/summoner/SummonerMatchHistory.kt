/*
 * Builds a newest-first list of games from a JSON array and derives from it win counts, average
 * kills, deaths and assists, and per-lane tallies. The lazy properties cache their value on first
 * read, so games added afterwards are not counted in them.
 */
package com.torvoto.network.api.models.summoner

import com.google.gson.JsonArray

class SummonerMatchHistory(val summonerId : String, array: JsonArray?) {
    val games = ArrayList<SummonerMatchHistoryGame>()

    val numWins : Int by lazy { games.count { it.isWin } }
    val numGames : Int by lazy { games.count() }
    /**
     * Kills, deaths and assists are summed and then divided by numGames, so 6 kills over 3 games
     * gives 2.0, and no games gives NaN for each.
     */
    val kda : DoubleArray by lazy {
        val averages = doubleArrayOf(
                games.sumByDouble { it.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.championsKilled).toDouble() },
                games.sumByDouble { it.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.numDeaths).toDouble() },
                games.sumByDouble { it.getStat(SummonerMatchHistoryGame.MatchHistoryStatType.assists).toDouble() }).map { it / numGames }.toDoubleArray()
        averages
    }

    /**
     * Each lane maps to [games, wins], so two games in one lane with one win give [2, 1].
     */
    fun getStatsByLane() : HashMap<SummonerMatchHistoryGame.MatchLane, IntArray> {
        val laneStats = HashMap<SummonerMatchHistoryGame.MatchLane, IntArray>()

        for (game in games) {
            val lane = game.lane
            if (lane in laneStats) {
                laneStats[lane]!![0] += 1
                if (game.isWin)
                    laneStats[lane]!![1] += 1
            } else {
                laneStats[lane] = intArrayOf(1,if (game.isWin) 1 else 0)
            }
        }

        return laneStats
    }

    init {
        // A null array leaves games empty.
        if (array != null) {
            for (entry in array) {
                games.add(SummonerMatchHistoryGame(entry.asJsonObject))
                games.sortByDescending { it.createDate }
            }
        }
    }
}
