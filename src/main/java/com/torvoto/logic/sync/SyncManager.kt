/*
 * Registers an account with the Android account and sync framework, then schedules or requests
 * syncs for one content authority. The account is created lazily on first use, and enableSync,
 * requestSync and syncIfStale all go through it. syncIfStale compares a stored last-update time in
 * seconds against a window of two sync periods and asks for a sync when that time is older.
 */
package com.torvoto.logic.sync

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import com.torvoto.TorvoTo
import com.torvoto.utils.PreferenceKeys

class SyncManager(val context: Context) {
    private val syncHelper = SyncHelper(context)
    /**
     * Because of lazy, addAccountExplicitly runs on the first read of account, not when the
     * manager is constructed.
     */
    private val accountLazy: Lazy<Account> = lazy { createAccount(context) }
    private val account
        get() = accountLazy.value

    private fun createAccount(context: Context): Account {
        val newAccount = Account(ACCOUNT_NAME, HOST)
        val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager;
        // The Boolean result is not checked, so an account that already exists still yields an
        // Account with the same name and type.
        accountManager.addAccountExplicitly(newAccount, null, null)
        return newAccount
    }

    fun enableSync() {
        ContentResolver.setIsSyncable(account, AUTHORITY, 1)
        ContentResolver.setSyncAutomatically(account, AUTHORITY, true)
        // The period is read as seconds, taken from syncPeriod.
        ContentResolver.addPeriodicSync(account, AUTHORITY, Bundle.EMPTY, syncPeriod)
    }

    fun requestSync(resetDatabase: Boolean) {
        val extras = Bundle()
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        // SyncAdapter reads this flag from the extras to decide whether to reset the database.
        extras.putBoolean(SyncAdapter.EXTRA_RESET_DATABASE, resetDatabase)
        ContentResolver.requestSync(account, AUTHORITY, extras)
    }

    fun isDatabaseUpToDate(): Boolean = syncHelper.isUpToDate()

    private fun getLastSyncTime(): Int = TorvoTo.getPreferences().getInt(PreferenceKeys.lastDbUpdateTimeKey, 0)

    /**
     * With syncPeriod at 3600 this is 7200 seconds.
     */
    private val syncWindowSeconds = syncPeriod * 2

    fun syncIfStale() {
        val now = System.currentTimeMillis() / 1000
        // A missing preference reads as 0, which is below now minus 7200, so the first call always
        // requests a sync.
        if (getLastSyncTime() < (now - syncWindowSeconds))
            requestSync(false)
    }

    companion object {
        // Periodic sync interval in seconds
        const val syncPeriod: Long = 3600
        private val HOST = "sync.example"
        private val ACCOUNT_NAME = "NothingToSeeHere"

        private val AUTHORITY: String = "com.torvoto.sync.provider"
    }
}
