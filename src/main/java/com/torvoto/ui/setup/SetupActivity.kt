/*
 * Runs setup: it asks for a region, spins a cog while a data sync runs, and finishes with a result
 * once both are settled. A SetupStateManager created in onCreate holds the state. This activity
 * passes it the chosen region and the sync status events it receives from the Otto bus while
 * resumed. The manager calls onSetupFinished when ready, and a failed sync leads to a
 * retry-or-skip dialog chain.
 */
package com.torvoto.ui.setup

import android.content.DialogInterface
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.support.v7.app.AppCompatActivity
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.lazyInstance
import com.torvoto.R
import com.torvoto.logic.sync.SyncAdapter
import com.torvoto.logic.utils.BitmapLoader
import com.torvoto.logic.utils.BusProvider
import com.torvoto.logic.utils.Logger
import com.torvoto.ui.dialogs.AlertDialogFragment
import com.torvoto.ui.dialogs.RegionChooserDialogFragment
import com.torvoto.ui.views.StyledTextView
import com.squareup.otto.Subscribe
import com.squareup.picasso.Callback
import kotlin.properties.Delegates

class SetupActivity : AppCompatActivity(), SetupStateManager.SetupFinishedCallback {

    object Constants {
        const val TAG = "SetupActivity"

        /**
         * Boolean intent extra; when true the data is refreshed even if the database reports being
         * up to date.
         */
        const val EXTRA_FORCE_RESET = "force reset"
        /**
         * Set by finishWithResult; only skipping after a failed sync gives RESULT_FAILURE.
         */
        const val RESULT_SUCCESS = 0
        const val RESULT_FAILURE = 1
    }

    val bitmapLoader: BitmapLoader by appKodein.lazyInstance<BitmapLoader>()

    val logger: Logger by appKodein.lazyInstance<Logger>()

    var setupStateManager by Delegates.notNull<SetupStateManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.initializationactivity)

        val forceReset = intent.getBooleanExtra(SetupActivity.Constants.EXTRA_FORCE_RESET, false)
        // The constructor may already call onSetupFinished, for example with a stored region and
        // an up-to-date database, so the activity can be finishing before the next lines run.
        setupStateManager = SetupStateManager(this, this, forceReset)

        initAnimation()
        showRegionChooser()
    }

    private fun initAnimation() {
        bitmapLoader.load(R.drawable.cog_logo).into(findViewById(R.id.coglogo) as ImageView?)
        bitmapLoader.load(R.drawable.cog).into(findViewById(R.id.cog) as ImageView?, object : Callback {
            override fun onSuccess() {
                // The image loads asynchronously, so setup may have finished the activity
                // meanwhile; the animation is then skipped.
                if (isFinishing) {
                    return
                }

                val animation = AnimationUtils.loadAnimation(this@SetupActivity, R.anim.cog_rotate)
                findViewById(R.id.cog).startAnimation(animation)
            }

            override fun onError() {
                logger.debug(SetupActivity.Constants.TAG, "failed to load cog into imageview")
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Paired with unregister in onPause, so status events are handled only while in the
        // foreground.
        BusProvider.bus.register(this)
        // Runs on every resume, so a sync is requested again whenever the database is still not
        // OK.
        startSyncIfNeeded()
    }

    private fun startSyncIfNeeded() {
        if (setupStateManager.needsSync()) {
            setupStateManager.startSync(this)
        }
    }

    @Subscribe
    fun onReceiveUpdateStatus(event: SyncAdapter.UpdateStatusEvent) {
        logger.debug(SetupActivity.Constants.TAG, event.toString())

        // Goes first because the manager may call onSetupFinished here, finishing or showing the
        // error dialog.
        setupStateManager.handleUpdateStatus(event)

        // Each state shows the step that comes next; other states leave the text unchanged.
        when (event.state) {
            SyncAdapter.UpdateState.STARTED -> (findViewById(R.id.progressText) as StyledTextView).setText(R.string.setup_download_status_champions)

            SyncAdapter.UpdateState.CHAMPIONS_UPDATED -> (findViewById(R.id.progressText) as StyledTextView).setText(R.string.setup_download_status_items)
            SyncAdapter.UpdateState.ITEMS_UPDATED -> (findViewById(R.id.progressText) as StyledTextView).setText(R.string.setup_download_status_done)
        }
    }

    private fun showRegionChooser() {
        // The dialog cannot be cancelled, so setup cannot finish until a region is chosen.
        if (!setupStateManager.isRegionSelected) {
            val regionDialog = RegionChooserDialogFragment.newInstance(this, object : RegionChooserDialogFragment.OnRegionSelectedListener() {
                override fun onRegionSelected(regionCode: String) {
                    setupStateManager.setRegion(regionCode)
                }
            })
            regionDialog.isCancelable = false
            regionDialog.show(supportFragmentManager, "setupRegionDialog")
        }
    }

    override fun onSetupFinished(success: Boolean) {
        if (success) {
            finishWithResult(true)
        } else {
            showUpdateErrorDialog()
        }
    }

    private fun showUpdateErrorDialog() {
        val fragmentManager = supportFragmentManager
        // Checking both tags stops repeated error events from stacking dialogs, even while the
        // skip dialog is open.
        if (fragmentManager.findFragmentByTag("updateFailedAlertDialog") != null || fragmentManager.findFragmentByTag("updateSkipAlertDialog") != null) {
            return // dialog is already showing
        }
        val dialog = AlertDialogFragment.newInstanceWithTwoButtons(getString(R.string.setup_download_dialog_error),
                getString(R.string.global_ok), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // The manager is in FAILED state here, so needsSync is true and a new sync is
                // requested.
                startSyncIfNeeded()
            }
        }, getString(R.string.global_cancel), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // Declining the retry asks the user to confirm continuing without data.
                showSkipUpdateDialog()
            }
        })
        dialog.isCancelable = false
        dialog.show(fragmentManager, "updateFailedAlertDialog")
    }

    private fun showSkipUpdateDialog() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.findFragmentByTag("updateSkipAlertDialog") != null) {
            return // dialog is already showing
        }
        val dialog = AlertDialogFragment.newInstanceWithOneButton(getString(R.string.setup_download_dialog_not_available_notification),
                getString(R.string.global_yes), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                finishWithResult(false)
            }
        })
        dialog.isCancelable = false
        dialog.show(fragmentManager, "updateSkipAlertDialog")
    }

    private fun finishWithResult(success: Boolean) {
        if (success) {
            setResult(SetupActivity.Constants.RESULT_SUCCESS)
        } else {
            setResult(SetupActivity.Constants.RESULT_FAILURE)
        }
        finish()
    }

    override fun onPause() {
        BusProvider.bus.unregister(this)
        super.onPause()
    }

}
