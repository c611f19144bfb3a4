/*
 * Supplies a showcase target at a view's window position, measured anew on every getPoint call.
 */
package com.torvoto.utils

import android.graphics.Point
import android.view.View

import com.github.amlcurran.showcaseview.targets.Target

open class TopAnchoredViewTarget(view: View): Target {

    private val anchorView: View

    init {
        this.anchorView = view
    }

    // Horizontal centre of the view, at its bottom edge
    override fun getPoint(): Point {
        val location = IntArray(2)
        this.anchorView.getLocationInWindow(location);
        val x = location[0] + this.anchorView.width / 2
        // A view at window y 100 that is 40 px tall yields y 140.
        val y = location[1] + this.anchorView.height
        return Point(x, y)
    }
}
