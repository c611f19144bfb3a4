/*
 * Hosts the sync adapter for the framework: onCreate builds one SyncAdapter under a lock and
 * shares it across service instances, and onBind returns that adapter's binder.
 */
package com.torvoto.network.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder

class SyncService : Service() {
    override fun onCreate() {
        super.onCreate()
        synchronized(syncLock) {
            if (syncAdapter == null) {
                syncAdapter = SyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        // TODO: Review Not-null operator.
        return syncAdapter!!.getSyncAdapterBinder();
    }

    companion object {
        private val syncLock = Any()
        private var syncAdapter : SyncAdapter? = null
    }

}
