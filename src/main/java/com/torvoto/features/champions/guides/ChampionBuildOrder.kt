/*
 * Shows a champion's skill levelling order by colouring cells of a grid that is inflated into the
 * card at construction. setSkillOrder walks the list, maps Q, W, E and R to rows 0 to 3, and moves
 * one column on for each entry.
 */
package com.torvoto.features.champions.guides

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout
import com.torvoto.R

class ChampionBuildOrder(ctx: Context, attrs: AttributeSet)
    : CardView(ctx, attrs, R.attr.greenCardViewStyle) {

    lateinit var buildOrderGrid: GridLayout

    init {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.champion_guides_build_order, this, true)
        buildOrderGrid = findViewById(R.id.buildOrderGrid)
    }

    fun setSkillOrder(skillOrder: List<Char>) {
        // Entry i lands in column i+1, so a list whose third entry is 'E' colours child 2*19+3 =
        // 41.
        var column = 1
        for (row in skillOrder) {
            val rowIdx = when (row) {
                'Q' -> 0
                'W' -> 1
                'E' -> 2
                'R' -> 3
                else -> throw IllegalArgumentException("Skill row pointer must be one of: Q, W, E, R")
            }
            // the grid has 19 cells per skill row; cell 0 of each row is skipped
            buildOrderGrid.getChildAt(rowIdx * 19 + column).setBackgroundResource(R.color.colorAccent)
            column += 1
        }
    }

}
