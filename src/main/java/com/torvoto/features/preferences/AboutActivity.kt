/*
 * Builds and shows an about screen with the app's version, contact email, Discord, social links
 * and website, and records a contact screen view for analytics.
 */
package com.torvoto.features.preferences

import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.torvoto.R
import com.torvoto.utils.Analytics
import com.torvoto.utils.openUri
import mehdi.sakout.aboutpage.AboutPage
import mehdi.sakout.aboutpage.Element

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val versionElement = Element().apply {
            // The version label is a format string filled with the two literal values given here.
            setTitle(String.format(getString(R.string.contact_version_label), "3.45", 1541))
        }

        val websiteUrl = getString(R.string.about_guides)

        val discordElement = Element().apply {
            setIconDrawable(R.drawable.ic_discord)
            setTitle("Discord")
            // The link is resolved from the clicked view's context when tapped, not when the page
            // is built.
            setOnClickListener { view ->
                val context = view.context
                val uri = Uri.parse(context.getString(R.string.link_discord))
                context.openUri(uri)
            }
        }

        setContentView(AboutPage(this)
                .setImage(R.drawable.cog_logo)
                .addItem(versionElement)
                .addEmail(getString(R.string.contactMail), getString(R.string.app_name))
                .addItem(discordElement)
                .addFacebook(getString(R.string.link_facebook))
                .addInstagram(getString(R.string.link_instagram))
                .addTwitter(getString(R.string.link_twitter))
                .addWebsite(websiteUrl)
                .create())

        // Runs on every onCreate, so recreating the activity records another view.
        trackContactScreen()
    }

    private fun trackContactScreen() {
        Analytics.trackScreen("contact")
    }
}
