/*
 * Tracks the two conditions that setup waits for: a stored region and a usable database. It calls
 * SetupFinishedCallback once a region exists and the database is no longer waiting for an update.
 * The database state starts from the sync manager's up-to-date check or the force-reset flag. It
 * then moves to OK or FAILED through the sync status events passed to onUpdateStatus.
 */
package com.torvoto.features.setup

import android.content.Context
import com.torvoto.app.TorvoTo
import com.torvoto.network.sync.SyncAdapter
import com.torvoto.network.sync.SyncManager
import kotlin.properties.Delegates

class SetupStateManager(context: Context, private val callback: SetupFinishedCallback, private val forceReset: Boolean) {

	private val tag = "SetupStateManager"

	private val syncManager = TorvoTo.getSyncManager()
	private val preferences = TorvoTo.getPreferences()

	private var hasRegion: Boolean
	private var databaseState : DatabaseState by Delegates.notNull()

	init {
		hasRegion = !preferences.getString("region", "").isEmpty()
		// With forceReset set, setup always starts by requiring an update, even when the database
		// reports that it is up to date.
		if (forceReset || !syncManager.isDatabaseUpToDate()) {
			databaseState = DatabaseState.REQUIRES_UPDATE
		} else {
			databaseState = DatabaseState.OK
			// This can invoke the callback from inside the constructor, before the caller has
			// stored this instance.
			notifyCallbackIfReady()
		}
	}

	val isRegionSet: Boolean
		get() = hasRegion

	fun needsUpdate(): Boolean {
		return databaseState != DatabaseState.OK
	}

	fun startSync(context: Context) {
		// forceReset is passed on every request, retries included.
		SyncManager(context).requestSync(forceReset)
	}

	fun saveRegion(region: String) {
		preferences.setString("region", region)
		hasRegion = true
		notifyCallbackIfReady()
	}

	private fun notifyCallbackIfReady() {
		// Example: with a region stored, a sync error sets FAILED and this reports
		// onSetupFinished(false); without a region nothing fires until saveRegion, which then
		// reports the state reached so far.
		if (hasRegion && databaseState != DatabaseState.REQUIRES_UPDATE) {
			callback.onSetupFinished(databaseState == DatabaseState.OK)
		}
	}

	fun onUpdateStatus(event: SyncAdapter.UpdateStatusEvent) {
		// Other states, such as STARTED, leave the state as it is, so FAILED remains until a
		// FINISHED event arrives, even after a new sync has been requested.
		if (event.state == SyncAdapter.UpdateState.FINISHED) {
			databaseState = DatabaseState.OK
			notifyCallbackIfReady()
		} else if (event.state == SyncAdapter.UpdateState.ERROR || event.state == SyncAdapter.UpdateState.NETWORK_ERROR) {
			databaseState = DatabaseState.FAILED
			notifyCallbackIfReady()
		}
	}

	interface SetupFinishedCallback {
		fun onSetupFinished(databaseOk: Boolean)
	}

	private enum class DatabaseState {
		REQUIRES_UPDATE, OK, FAILED
	}
}
