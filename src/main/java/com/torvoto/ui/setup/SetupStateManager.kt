/*
 * Decides when setup may end from two conditions: a stored region and the database state. The
 * state starts as REQUIRES_UPDATE or OK and later changes only through handleUpdateStatus. After
 * each change, notifyCallbackIfReady reports once a region is set and no update is pending,
 * passing true only for OK.
 */
package com.torvoto.ui.setup

import android.content.Context
import com.torvoto.TorvoTo
import com.torvoto.logic.sync.SyncAdapter
import com.torvoto.logic.sync.SyncManager
import com.torvoto.utils.PreferenceKeys
import com.torvoto.utils.Preferences
import kotlin.properties.Delegates

class SetupStateManager(context: Context,
                        private val finishedCallback: SetupStateManager.SetupFinishedCallback,
                        private val forceReset: Boolean) {

    private val TAG = "SetupStateManager"
    private val syncManager: SyncManager
    private val preferences: Preferences
    private var regionSelected: Boolean = false
    private var databaseState: DatabaseState by Delegates.notNull<DatabaseState>()

    val isRegionSelected: Boolean
        get() = regionSelected

    init {
        this.syncManager = TorvoTo.syncManager
        this.preferences = TorvoTo.preferences
        // A non-empty stored region counts as selected, so the chooser is skipped on later runs.
        this.regionSelected = preferences.getString(PreferenceKeys.regionKey, "").length != 0

        // A forced reset, or a database that is not up to date, means the data must be refreshed
        // before setup can finish.
        if (forceReset || !syncManager.isDatabaseUpToDate) {
            databaseState = DatabaseState.REQUIRES_UPDATE
        } else {
            databaseState = DatabaseState.OK
            notifyCallbackIfReady()
        }
    }

    fun startSync(context: Context) {
        // Passing forceReset keeps a forced setup forcing the refresh on each retry.
        SyncManager(context).requestSync(forceReset)
    }

    fun setRegion(region: String) {
        preferences.setString(PreferenceKeys.regionKey, region)
        regionSelected = true
        notifyCallbackIfReady()
    }

    private fun notifyCallbackIfReady() {
        // Example: region set and FAILED gives onSetupFinished(false); REQUIRES_UPDATE gives no
        // call yet.
        if (regionSelected && databaseState != SetupStateManager.DatabaseState.REQUIRES_UPDATE) {
            finishedCallback.onSetupFinished(databaseState == SetupStateManager.DatabaseState.OK)
        }
    }

    fun handleUpdateStatus(event: SyncAdapter.UpdateStatusEvent) {
        // Other states such as STARTED change nothing, so after a retry the state stays FAILED
        // until FINISHED arrives.
        if (event.state === SyncAdapter.UpdateState.FINISHED) {
            databaseState = DatabaseState.OK
            notifyCallbackIfReady()
        } else if (event.state === SyncAdapter.UpdateState.ERROR || event.state === SyncAdapter.UpdateState.NETWORK_ERROR) {
            databaseState = DatabaseState.FAILED
            notifyCallbackIfReady()
        }
    }

    fun needsSync(): Boolean {
        // True for FAILED as well, which lets a failed sync be retried.
        return databaseState != DatabaseState.OK
    }

    private enum class DatabaseState {
        REQUIRES_UPDATE,
        OK,
        FAILED
    }

    interface SetupFinishedCallback {
        fun onSetupFinished(success: Boolean)
    }
}
