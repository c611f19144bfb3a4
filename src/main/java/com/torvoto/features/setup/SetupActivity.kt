/*
 * Runs the first-start flow. If no region is stored it shows a region picker, it keeps the local
 * data synced, and it finishes once SetupStateManager reports that both are done. Sync progress
 * arrives as bus events while the activity is resumed; each event goes to the state manager first
 * and then updates the progress text. When the manager reports a failed database, the user can
 * retry or skip. The activity finishes with result 0 on success or 1 otherwise.
 */
package com.torvoto.features.setup

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.lazyInstance
import com.torvoto.R
import com.torvoto.features.shared.dialogfragments.AlertDialogFragment
import com.torvoto.features.shared.views.StyledTextView
import com.torvoto.network.sync.SyncAdapter
import com.torvoto.utils.BitmapLoader
import com.torvoto.utils.BusProvider
import com.torvoto.utils.Logger
import com.squareup.otto.Subscribe
import com.squareup.picasso.Callback
import kotlin.properties.Delegates

/**
 * first start activity. Downloads initial data and asks for the region
 */
class SetupActivity : AppCompatActivity(), SetupStateManager.SetupFinishedCallback {

	val logger : Logger by appKodein.lazyInstance()

	val bitmapLoader: BitmapLoader by appKodein.lazyInstance()

	/**
	 * Assigned in onCreate; reading it before that throws, so every other member relies on
	 * onCreate having run first.
	 */
	var setupStateManager: SetupStateManager by Delegates.notNull()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.setup_activity)
		// Leaving before setup completes reports the same result as skipping.
		setResult(1)

		// The constructor may call onSetupFinished straight away when a region is stored and the
		// database is already fine, so the activity can finish inside onCreate; that path only
		// sets the result and calls finish, and does not read this field.
		setupStateManager = SetupStateManager(this, this, intent.getBooleanExtra(INTENT_FORCE_RESET, false))
		initImages()
		showRegionChooser()
	}

	private fun initImages() {
		bitmapLoader.loadDrawable(R.drawable.cog_logo).into(findViewById(R.id.coglogo) as ImageView)
		// The cog starts rotating only after its image has loaded, and not if the activity is
		// already finishing by then.
		bitmapLoader.loadDrawable(R.drawable.cog).into(findViewById(R.id.cog) as ImageView, object : Callback {
			override fun onSuccess() {
				if (!this@SetupActivity.isFinishing) {
					val animation = AnimationUtils.loadAnimation(this@SetupActivity, R.anim.cog_rotate)
					(findViewById(R.id.cog) as ImageView).startAnimation(animation)
				}
			}

			override fun onError() {
				logger.debug(TAG, "failed to load cog into imageview")
			}
		})
	}

	override fun onResume() {
		super.onResume()
		// Registering here and unregistering in onPause means update events are delivered only
		// while the activity is resumed.
		BusProvider.getBus().register(this)

		// Runs on every resume, so a sync is requested again whenever the database is not yet OK,
		// which includes after a failure.
		syncIfNeeded()
	}

	private fun syncIfNeeded() {
		if (setupStateManager.needsUpdate()) {
			setupStateManager.startSync(this)
		}
	}

	@Subscribe
	fun onReceiveUpdateStatus(event: SyncAdapter.UpdateStatusEvent) {
		logger.debug(TAG, event.toString())
		// The state manager sees the event first and may finish the activity; the progress text
		// below is still updated after that.
		setupStateManager.onUpdateStatus(event)

		// Only these three states change the text; every other state leaves the last message in
		// place.
		when (event.state) {
			SyncAdapter.UpdateState.STARTED -> (findViewById(R.id.progressText) as StyledTextView).setText(
					R.string.setup_download_status_champions)
			SyncAdapter.UpdateState.CHAMPIONS_UPDATED -> (findViewById(R.id.progressText) as StyledTextView).setText(
					R.string.setup_download_status_items)
			SyncAdapter.UpdateState.ITEMS_UPDATED -> (findViewById(R.id.progressText) as StyledTextView).setText(R.string.setup_download_status_done)
			else -> {
			}
		}
	}

	private fun showRegionChooser() {
		if (!setupStateManager.isRegionSet) {
			// Shown only when no region is stored; saving a choice may report completion at once
			// if the database has already reached OK or FAILED.
			RegionChooserDialogFragment.show(this, supportFragmentManager, false,
					object : RegionChooserDialogFragment.OnRegionSelectedListener {
						override fun onRegionSelected(regionCode: String) {
							setupStateManager.saveRegion(regionCode)
						}
					})
		}
	}

	override fun onSetupFinished(databaseOk: Boolean) {
		if (databaseOk) {
			setResultAndFinish(true)
		} else {
			showUpdateFailedDialog()
		}
	}

	private fun showUpdateFailedDialog() {
		val fm = supportFragmentManager
		// Skips if either dialog is already present, so repeated failure reports don't stack
		// prompts, and no failure prompt appears while the skip prompt is open.
		if (fm.findFragmentByTag(TAG_UPDATE_FAILED_ALERT_DIALOG) == null
			&& fm.findFragmentByTag(TAG_UPDATE_SKIP_ALERT_DIALOG) == null) {
			val fragment = AlertDialogFragment.create(getString(R.string.setup_download_dialog_error),
					getString(R.string.global_ok), DialogInterface.OnClickListener { dialog, _ ->
				dialog.dismiss()
				// The state is FAILED at this point, so needsUpdate is true and a new sync is
				// requested.
				syncIfNeeded()
			}, getString(R.string.global_cancel), DialogInterface.OnClickListener { dialog, _ ->
				dialog.dismiss()
				showUpdateSkipDialogInternal()
			})
			// Not cancelable, so the user must pick retry or cancel.
			fragment.isCancelable = false
			fragment.show(fm, TAG_UPDATE_FAILED_ALERT_DIALOG)
		}
	}

	private fun showUpdateSkipDialogInternal() {
		val fm = supportFragmentManager
		if (fm.findFragmentByTag(TAG_UPDATE_SKIP_ALERT_DIALOG) != null) {
			// a dialog is already showing, no need to show another one
			return
		}
		// Has a single button, which finishes the activity with result 1.
		val fragment = AlertDialogFragment.create(getString(R.string.setup_download_dialog_not_available_notification),
				getString(R.string.global_yes), DialogInterface.OnClickListener { dialog, _ ->
			dialog.dismiss()
			setResultAndFinish(false)
		})
		fragment.isCancelable = false
		fragment.show(fm, TAG_UPDATE_SKIP_ALERT_DIALOG)
	}

	private fun setResultAndFinish(success: Boolean) {
		if (success) {
			// Result 0 means setup succeeded; 1 means it failed or was skipped.
			setResult(0)
		} else {
			setResult(1)
		}
		finish()
	}

	override fun onPause() {
		BusProvider.getBus().unregister(this)
		super.onPause()
	}

	companion object {

		private const val TAG = "SetupActivity"
		private const val TAG_UPDATE_FAILED_ALERT_DIALOG = "updateFailedAlertDialog"
		private const val TAG_UPDATE_SKIP_ALERT_DIALOG = "updateSkipAlertDialog"

		const val INTENT_FORCE_RESET = "force reset"
	}
}
