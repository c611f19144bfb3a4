/*
 * Keeps one SyncAdapter shared by every SyncService instance, creating it under a lock in onCreate
 * and handing its binder to the sync framework in onBind.
 */
package com.torvoto.logic.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder

class SyncService : Service() {

    override fun onCreate() {
        super.onCreate()
        synchronized(SyncService.lock) {
            if (syncAdapter == null) {
                syncAdapter = SyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        // The non-null assertion depends on onCreate having run before onBind, which the Service
        // lifecycle provides.
        return syncAdapter!!.syncAdapterBinder
    }

    companion object {
        var syncAdapter: SyncAdapter? = null
        val lock = Object()
    }
}
