/*
 * Opens a mail composer with the recipient and subject filled in, and with a body only when text
 * is not null. If no installed app accepts the send intent, it shows a short toast instead of
 * throwing.
 */
package com.torvoto.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.torvoto.R

fun Context.sendEmail(mailAddress: String, mailSubject: String, text: String? = null) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailAddress))
        intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject)
        text?.let {
            intent.putExtra(Intent.EXTRA_TEXT, text)
        }
        // Asks Android to open the composer as its own document instead of inside the calling
        // task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, resources.getString(R.string.contact_error_email_activity_not_found), Toast.LENGTH_SHORT).show()
    }
}
