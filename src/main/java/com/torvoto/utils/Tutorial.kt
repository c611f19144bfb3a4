/*
 * Shows material-style tutorial overlays that highlight a target and appear once per identifier.
 * showTutorial builds the overlay, showTutorialByResId resolves string resources and then
 * delegates to it, and createViewTarget wraps a view as a target.
 */
package com.torvoto.utils

import android.app.Activity
import android.view.View
import android.widget.Button

import com.github.amlcurran.showcaseview.ShowcaseView
import com.github.amlcurran.showcaseview.targets.Target
import com.github.amlcurran.showcaseview.targets.ViewTarget
import com.torvoto.R

fun showTutorial(activity: Activity, target: Target, tutorialItentifier: String, title: String, contentText: String) {

    // The identifier's hash serves as the showcase's single-shot id
    val tutorialId = tutorialItentifier.hashCode().toLong()

    // Inflated with no parent, so root layout params in the button layout are ignored.
    val button = activity.layoutInflater.inflate(R.layout.tutorial_custom_button, null, false) as Button

    ShowcaseView.Builder(activity)
            .withMaterialShowcase()
            .setStyle(R.style.MyTutorialStyle)
            .setTarget(target)
            .hideOnTouchOutside()
            .singleShot(tutorialId)
            .setContentTitle(title)
            .setContentText(contentText)
            .replaceEndButton(button)
            .build()
}

fun showTutorialByResId(activity: Activity, target: Target, tutorialItentifier: String, titleId: Int, contentTextId: Int) {
    // getString throws for an unknown resource id, before any overlay is built.
    showTutorial(activity, target, tutorialItentifier, activity.getString(titleId), activity.getString(contentTextId))
}

fun createViewTarget(view: View): ViewTarget {
    return ViewTarget(view)
}
