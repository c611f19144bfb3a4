/*
 * Each time the activity stops, cancels any of four download dialogs still attached to its
 * fragment manager. Every saved-instance bundle also gets a fixed placeholder entry. Each dialog
 * is looked up by its own tag and cast to DownloadDialogFragment.
 */
package com.torvoto.features.shared.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.torvoto.app.TorvoTo;
import com.torvoto.features.gameassistant.GameDownloadDialogFragment;
import com.torvoto.features.shared.dialogfragments.DownloadDialogFragment;
import com.torvoto.features.summoner.SummonerDownloadDialogFragment;
import com.torvoto.features.summoner.mastery.MasteryDownloadDialogFragment;
import com.torvoto.features.summoner.runes.RuneDownloadDialogFragment;
import com.torvoto.utils.Logger;

public class BaseActivity extends AppCompatActivity {

    private Logger logger = TorvoTo.Companion.getLogger();

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop means a download still running when the activity leaves the screen is
        // asked to cancel.
        cancelDownloads();
    }

    protected void cancelDownloads() {
        // The log tag is AdBannerActivity's name, even for subclasses that are not ad banner
        // activities.
        logger.debug(AdBannerActivity.class.getSimpleName(), "Cancelling all downloads");

        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(RuneDownloadDialogFragment.TAG);
        // A tag with no attached fragment gives null and is skipped. A found fragment is cast, so
        // each of these tags must belong to a DownloadDialogFragment.
        if (fragment != null) {
            ((DownloadDialogFragment) fragment).cancelDownload();
        }

        fragment = fm.findFragmentByTag(MasteryDownloadDialogFragment.TAG);
        if (fragment != null) {
            ((DownloadDialogFragment) fragment).cancelDownload();
        }

        fragment = fm.findFragmentByTag(GameDownloadDialogFragment.TAG);
        if (fragment != null) {
            ((DownloadDialogFragment) fragment).cancelDownload();
        }

        fragment = fm.findFragmentByTag(SummonerDownloadDialogFragment.TAG);
        if (fragment != null) {
            ((DownloadDialogFragment) fragment).cancelDownload();
        }
    }

    /**
     * Workaround for Android bug 19917.
     * */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adding the entry before the superclass saves its state ensures outState is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
