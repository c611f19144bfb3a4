/*
 * Tests the champion screen and its skin view against champions that the Backend rule synced in.
 * Static helpers open ChampionActivity for an id, select a ViewPager tab and return its laid-out
 * page, and read texts and rune titles. ChampionListTest also uses open. The first test goes
 * through all five tabs of champion 99 and checks each tap the screen starts. The second opens a
 * skin of champion 103 and saves its splash after answering the storage permission request itself.
 */
package com.torvoto.champions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.features.champions.ChampionActivity;
import com.torvoto.features.champions.skins.SkinViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChampionScreenTest {

    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /**
     * The method is package-private and static so ChampionListTest can open a champion screen the
     * same way.
     */
    static ChampionActivity open(int championId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChampionActivity.class).putExtra("championID", championId);
        return Robolectric.buildActivity(ChampionActivity.class, intent).setup().get();
    }

    /** Selects a tab of the champion screen and returns its page, laid out. */
    static View tab(ChampionActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.champion_activity_viewpager);
        // The page is switched without smooth scrolling, and the looper is then idled so the
        // fragment for that page is attached before its view is read.
        pager.setCurrentItem(position, false);
        Host.idle();
        View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.champion_activity_viewpager + ":" + position).getView();
        // The page gets a fixed 1080 by 10000 layout so its lists are laid out with all of their
        // children before they are read.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 10000);
        return page;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Each child of the holder is one rune row, and this reads its rune_element_title in order.
     */
    static List<String> runeTitles(View page, int holderId) {
        ViewGroup holder = page.findViewById(holderId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++) {
            titles.add(text(holder.getChildAt(i), R.id.rune_element_title));
        }
        return titles;
    }

    @Test
    public void tabsShowTheStandInsChampion() throws Exception {
        ChampionActivity activity = open(99);
        assertEquals("Lux", text(activity.getWindow().getDecorView(), R.id.champion_activity_tvName));
        assertEquals("Mage, Support", text(activity.getWindow().getDecorView(), R.id.champion_activity_tvRole));

        View overview = tab(activity, 0);
        assertEquals("A mage who bends light to her will.", text(overview, R.id.loreTextView));
        assertEquals("3150", text(overview, R.id.champion_overview_frag_tvIp));
        assertEquals("790", text(overview, R.id.champion_overview_frag_tvRp));
        assertEquals("50.3%", text(overview, R.id.champion_overview_frag_tvWinRate));

        // the guide of the role with the most games (support, not middle)
        Host.await(() -> ((ViewGroup) tab(activity, 1).findViewById(R.id.main_runes_container)).getChildCount() > 0);
        View builds = tab(activity, 1);
        // The main tree lists four runes, a keystone and then three more, and the secondary tree
        // lists two.
        assertEquals(Arrays.asList("Summon Aery", "Nullifying Orb", "Transcendence", "Scorch"),
                runeTitles(builds, R.id.main_runes_container));
        assertEquals(Arrays.asList("Biscuit Delivery", "Cosmic Insight"), runeTitles(builds, R.id.secondary_runes_container));
        ((ViewGroup) builds.findViewById(R.id.main_runes_container)).getChildAt(0).performClick();
        // Tapping a rune row opens a dialog whose sheet_title is that rune's name, here the
        // keystone.
        assertEquals("Summon Aery", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sheet_title));

        View counters = tab(activity, 2);
        View weak = counters.findViewById(R.id.champion_overview_frag_weak_against);
        View strong = counters.findViewById(R.id.champion_overview_frag_strong_against);
        // Counter icons are identified by content description, so the names are read from there
        // rather than from text views.
        assertEquals("Zed", weak.findViewById(R.id.champion_overview_frag_counter_1).getContentDescription());
        assertEquals("Yasuo", weak.findViewById(R.id.champion_overview_frag_counter_2).getContentDescription());
        assertEquals("Annie", strong.findViewById(R.id.champion_overview_frag_counter_1).getContentDescription());
        // The tip text begins with a bullet character in front of the tip.
        assertEquals("\u2022 Follow a bind with Final Spark.",
                text(counters.findViewById(R.id.champion_overview_frag_tvTipps), R.id.contentTextView));
        weak.findViewById(R.id.champion_overview_frag_counter_1).performClick();
        Intent counter = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChampionActivity.class.getName(), counter.getComponent().getClassName());
        // The weak-against slot holds Zed, so the tap opens ChampionActivity for id 238.
        assertEquals(238, counter.getIntExtra("championID", 0));

        ViewGroup abilities = (ViewGroup) tab(activity, 3);
        assertEquals("Illumination", text(abilities.getChildAt(0), R.id.champion_abilities_frag_ability_tvName));
        assertEquals("Light Binding", text(abilities.getChildAt(1), R.id.champion_abilities_frag_ability_tvName));
        // A player activity with an ACTION_VIEW filter for http video/mp4 is registered, so an
        // activity exists that can handle the ability's video intent.
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter video = new IntentFilter(Intent.ACTION_VIEW);
        video.addCategory(Intent.CATEGORY_DEFAULT);
        video.addDataScheme("http");
        video.addDataType("video/mp4");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(player, video);
        // The button on the second ability, Light Binding, starts the view intent that is checked
        // below.
        abilities.getChildAt(1).findViewById(R.id.btVideo).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals(true, play.getDataString().endsWith("/0099_02.mp4"));

        ViewGroup skins = (ViewGroup) tab(activity, 4);
        assertEquals(2, skins.getChildCount());
        assertEquals("Lux", text(skins.getChildAt(0), R.id.champion_skins_frag_item_name));
        // The base skin, child 0, shows "Not sold" in place of a price.
        assertEquals("Not sold", text(skins.getChildAt(0), R.id.champion_skins_frag_item_cost));
        assertEquals("Sorceress Lux", text(skins.getChildAt(1), R.id.champion_skins_frag_item_name));
        assertEquals("520", text(skins.getChildAt(1), R.id.champion_skins_frag_item_cost));
        skins.getChildAt(1).performClick();
        Intent skin = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkinViewActivity.class.getName(), skin.getComponent().getClassName());
        // The skin view receives both the tapped skin's skin_num and the champion's id.
        assertEquals(99001, skin.getIntExtra("skin_num", 0));
        assertEquals(99, skin.getIntExtra("champion_id", 0));
    }

    @Test
    public void skinViewShowsTheTappedSkinAndSavesItsSplash() {
        ChampionActivity champion = open(103);
        ViewGroup skins = (ViewGroup) tab(champion, 4);
        // The cost text is compared exactly, including its leading space and the double space
        // inside it.
        assertEquals(" 975  487", text(skins.getChildAt(1), R.id.champion_skins_frag_item_cost));
        skins.getChildAt(1).performClick();
        SkinViewActivity skinView = Robolectric.buildActivity(SkinViewActivity.class,
                shadowOf(champion).getNextStartedActivity()).setup().get();
        // The title of the skin view comes from the tapped skin, child 1 of champion 103.
        assertEquals("Dynasty Ahri", skinView.getSupportActionBar().getTitle());

        shadowOf(skinView).clickMenuItem(R.id.save);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Tapping save asks for WRITE_EXTERNAL_STORAGE; Robolectric records the request but shows
        // no prompt.
        assertArrayEquals(storage, shadowOf(skinView).getLastRequestedPermission().requestedPermissions);
        // The test answers the request itself, with request code 198 and a grant, which lets the
        // save go on to the DownloadManager.
        skinView.onRequestPermissionsResult(198, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // Request 0 is the first download enqueued; its title and the end of its URI show that the
        // high-resolution splash of this skin was requested.
        DownloadManager.Request request = shadowOf((DownloadManager) skinView.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals("Dynasty Ahri", shadowOf(request).getTitle());
        assertEquals(true, shadowOf(request).getUri().toString().endsWith("/Ahri_1_highRes.jpg"));
    }
}
