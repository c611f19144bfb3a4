/*
 * Central place for screen navigation: each public method packs its arguments into a Bundle of
 * extras and hands it to one of two private launchers, a plain start that can carry transition
 * options, or a start that rebuilds the target's parent activities beneath it through
 * TaskStackBuilder. Overloads without a back-stack flag use the plain start. It also shows the
 * summoner download, rune book and mastery book dialogs, showing a toast instead when a book has
 * no pages, and holds two dialog click listeners, one that dismisses and one that reopens the main
 * screen with a refresh.
 */
package com.torvoto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvoto.R;
import com.torvoto.features.champions.ChampionActivity;
import com.torvoto.features.gameassistant.GameAssistantActivity;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.preferences.AboutActivity;
import com.torvoto.features.preferences.PreferencesActivity;
import com.torvoto.features.summoner.SummonerDownloadDialogFragment;
import com.torvoto.features.summoner.SummonerOverviewActivity;
import com.torvoto.features.summoner.mastery.MasteryBookDialogFragment;
import com.torvoto.features.summoner.runes.RuneBookDialogFragment;
import com.torvoto.network.api.models.gameassistant.Game;
import com.torvoto.network.api.models.summoner.Summoner;
import com.torvoto.network.api.models.summoner.SummonerMasteryBook;
import com.torvoto.network.api.models.summoner.SummonerRuneBook;

public class ActivityTransitionManager
{
    public void openMainActivity(Activity activity)
    {
        openMainActivity(activity, false);
    }


    /**
     * MainActivity always opens on a rebuilt back stack; refresh is stored under the key
     * MainActivity exposes for resetting its database.
     */
    public void openMainActivity(Activity activity, boolean refresh)
    {
        Bundle extras = new Bundle();
        extras.putBoolean(MainActivity.Companion.getResetDatabaseKey(), refresh);
        startWithBackStack(activity, MainActivity.class, extras);
    }


    public void openPreferences(Context context)
    {
        // Works from any Context, with no extras and no back-stack rebuild.
        context.startActivity(new Intent(context, PreferencesActivity.class));
    }


    public void openAbout(Context context)
    {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    public void showSummonerDownloadDialog(android.support.v4.app.FragmentManager fragmentManager, String summonerName, String region)
    {
        // The dialog comes from its newInstanceById factory and is registered under its own TAG in
        // the given FragmentManager.
        SummonerDownloadDialogFragment dialog = SummonerDownloadDialogFragment.newInstanceById(summonerName, region);
        dialog.show(fragmentManager, SummonerDownloadDialogFragment.TAG);
    }


    public void openSummonerOverview(Activity activity, Summoner summoner, boolean staled)
    {
        openSummonerOverview(activity, summoner, staled, false);
    }


    public void openSummonerOverview(Activity activity, Summoner summoner, boolean staled, boolean enableBackstack)
    {
        Bundle extras = new Bundle();
        // Extras use plain string keys, so a receiver must read "summoner" and "staled" with
        // exactly the same spelling.
        extras.putParcelable("summoner", summoner);
        extras.putBoolean("staled", staled);

        if (enableBackstack) startWithBackStack(activity, SummonerOverviewActivity.class, extras);
        else startActivity(activity, SummonerOverviewActivity.class, extras);
    }


    public void openGameAssistant(Activity activity, Game game, String region)
    {
        openGameAssistant(activity, game, region, false);
    }


    public void openGameAssistant(Activity activity, Game game, String region, boolean enableBackstack)
    {
        // The Game travels as a Gson JSON string under "game" rather than as a Parcelable, so it
        // has to be parsed back on arrival.
        String stringGameJson = new Gson().toJson(game);

        Bundle extras = new Bundle();
        extras.putString("game", stringGameJson);
        extras.putString("region", region);

        if (enableBackstack) startWithBackStack(activity, GameAssistantActivity.class, extras);
        else startActivity(activity, GameAssistantActivity.class, extras);
    }


    public void openChampion(Activity activity, int championId, boolean enableBackstack)
    {
        openChampion(activity, championId, enableBackstack, null);
    }


    public void openChampion(Activity activity, int championId, boolean enableBackstack, @Nullable Bundle animations)
    {
        Bundle extras = new Bundle();
        extras.putInt("championID", championId);

        // The animations bundle reaches only the plain start; on the back-stack path it is
        // dropped.
        if (enableBackstack) startWithBackStack(activity, ChampionActivity.class, extras);
        else startActivity(activity, ChampionActivity.class, extras, animations);
    }


    private void startActivity(Activity activity, Class target, @Nullable Bundle extras)
    {
        startActivity(activity, target, extras, null);
    }


    private void startActivity(Activity activity, Class target, @Nullable Bundle extras, @Nullable Bundle animations)
    {
        Intent startTarget = new Intent(activity, target);
        if (extras != null) startTarget.putExtras(extras);

        // ActivityCompat applies the options bundle where the platform supports it; null gives the
        // default transition.
        ActivityCompat.startActivity(activity, startTarget, animations);
    }


    /**
     * Starts the target Activity with a correctly built backstack based on the parent Activities that need to be ran in order to start the activity.
     * @param activity Activity to go up to the backstack of.
     * @param target Activity to start in the top of a new backstack.
     * @param extras Data to be used in the target Activity.
     */
    private void startWithBackStack(Activity activity, Class target, Bundle extras)
    {
        Intent startTarget = new Intent(activity, target);
        if (extras != null) startTarget.putExtras(extras);

        // Order matters: addParentStack adds the parent chain declared for target, the target
        // intent then goes on top, and startActivities launches them together so Back walks
        // through the parents.
        TaskStackBuilder builder = TaskStackBuilder.create(activity);
        builder.addParentStack(target);
        builder.addNextIntent(startTarget);
        builder.startActivities();
    }


    public void showRuneBookDialog(FragmentActivity activity, SummonerRuneBook runeBook)
    {
        // A null or empty page list shows a short toast rather than an empty dialog.
        if (runeBook.getPages() != null && runeBook.getPages().size() != 0) {
            android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            RuneBookDialogFragment dialog = RuneBookDialogFragment.newInstance(runeBook);
            dialog.show(fragmentManager, "RuneBookDialogFragment");
        } else {
            Toast.makeText(activity, activity.getString(R.string.summoner_runebook_message_no_pages_found), Toast.LENGTH_SHORT).show();
        }
    }


    public void showMasteryBookDialog(FragmentActivity activity, SummonerMasteryBook masteryBook) {
        // Same guard as the rune book: the dialog opens only when pages exist, otherwise a toast
        // is shown.
        if (masteryBook.getPages() != null && masteryBook.getPages().size() != 0) {
            android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            MasteryBookDialogFragment dialog = MasteryBookDialogFragment.newInstance(masteryBook);
            dialog.show(fragmentManager, "MasteryBookDialogFragment");
        } else {
            Toast.makeText(activity, activity.getString(R.string.summoner_masterybook_message_no_pages_found), Toast.LENGTH_SHORT).show();
        }
    }

    static class DismissListener implements DialogInterface.OnClickListener
    {
        /**
         * Overriding the onClick for the OnClickListener
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }


    /**
     * Has no constructor; the caller must assign manager and activity before a click, or onClick
     * fails with a NullPointerException.
     */
    static class RefreshListener implements DialogInterface.OnClickListener
    {
        ActivityTransitionManager manager;
        Activity activity;

        /**
         * Overriding the onClick for the OnClickListener
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Passing true sets the reset flag, and MainActivity opens on a rebuilt back stack.
            manager.openMainActivity(activity, true);
        }
    }
}
