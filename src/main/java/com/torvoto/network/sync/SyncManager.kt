/*
 * Drives the Android sync framework for the "com.torvoto.sync.provider" authority through one
 * local account created lazily. The first call to enablePeriodicSync or requestSync registers the
 * account with AccountManager. syncIfStale reads the timestamp that SyncHelper saves and requests
 * a sync when that timestamp is more than two hours old, while isDatabaseUpToDate delegates to
 * SyncHelper.
 */
package com.torvoto.network.sync

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import com.torvoto.app.TorvoTo

/**
 * Registers a local sync account and schedules or requests syncs against the
 * "com.torvoto.sync.provider" authority.
 */
class SyncManager(private val context: Context) {

    companion object

    /**
     * The account is created on first access; the Boolean from addAccountExplicitly is ignored, so
     * the same Account is used whether or not it was newly added.
     */
    private val account: Account by lazy {
        addAccount(getContext())
    }

    private val syncHelper: SyncHelper = SyncHelper(context)

    /**
     * 7200 seconds, the age after which syncIfStale asks for a sync.
     */
    private val syncIntervalSeconds = 60L * 60L * 2L

    fun getContext(): Context = context

    private fun addAccount(context: Context): Account {
        val newAccount = Account("NothingToSeeHere", "sync.account.example")
        val accountManager = context
                .getSystemService(Context.ACCOUNT_SERVICE) as AccountManager

        accountManager.addAccountExplicitly(newAccount, null, null)
        return newAccount
    }

    fun enablePeriodicSync() {
        ContentResolver
                .setIsSyncable(account, "com.torvoto.sync.provider", 1)
        ContentResolver
                .setSyncAutomatically(account, "com.torvoto.sync.provider", true)
        // The framework takes this period in seconds, so this schedules a sync roughly every 3600
        // seconds.
        ContentResolver.addPeriodicSync(
                account, "com.torvoto.sync.provider", Bundle.EMPTY, 3600)
    }

    fun requestSync(resetDatabase: Boolean) {
        // Pass the settings flags by inserting them in a bundle
        val settingsBundle = Bundle()
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        // The caller's reset flag goes to the sync side under the key "RESET_DATABASE".
        settingsBundle.putBoolean("RESET_DATABASE", resetDatabase)

        // Request the sync for the default account, authority, and manual sync settings
        ContentResolver.requestSync(account, "com.torvoto.sync.provider", settingsBundle)
    }

    fun isDatabaseUpToDate(): Boolean = syncHelper.isDatabaseUpToDate()

    private val lastUpdateTime: Int
        get() = TorvoTo.getPreferences().getInt("last_db_update_time", 0)

    /**
     * E.g. stored 10,000 s and now 18,000 s: 18,000 − 7,200 = 10,800 > 10,000, so a non-reset sync
     * is requested; a never-set value of 0 triggers it too.
     */
    fun syncIfStale() {
        if (lastUpdateTime < System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS - syncIntervalSeconds) {
            requestSync(false)
        }
    }

}
