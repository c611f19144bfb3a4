/*
 * Checks the rune screen reached from the main menu. Each of the five path tabs must show, in enum
 * order, exactly the rune ids whose RuneReforged path is the tab's RunePath, and tapping a rune
 * opens a sheet with its name and text. Page fragments are found by the tag FragmentPagerAdapter
 * gives them, built from the pager id and the position. The last step checks that a dismissed
 * sheet stays closed across pause and resume.
 */
package com.torvoto.runes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritix.RunePath;
import com.solritix.RuneReforged;
import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.runesreforged.RunePathFragment;
import com.torvoto.features.runesreforged.RuneReforgedFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunesTest {

    @Rule
    public final Host.Backend backend = new Host.Backend(false);

    @Test
    public void eachPathTabListsItsRunesAndATapShowsTheRunesText() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.main_tab_menu)).getTabAt(3).select();
        Host.idle();
        RuneReforgedFragment runes = (RuneReforgedFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_view);
        ViewPager pager = runes.getView().findViewById(R.id.viewPager);
        TabLayout tabs = runes.getView().findViewById(R.id.tabLayout);

        String[] titles = {"Precision", "Domination", "Sorcery", "Resolve", "Inspiration"};
        for (int i = 0; i < 5; i++) {
            // Switching without smooth scrolling and then idling makes the pager create and attach
            // the page for position i before it is looked up.
            pager.setCurrentItem(i, false);
            Host.idle();
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            RunePathFragment page = (RunePathFragment) runes.getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            List<Integer> shown = new ArrayList<>();
            for (ImageView view : page.getRuneViews()) {
                // Each rune view carries its rune id as its tag, which is how the shown order is
                // compared with the enum order.
                shown.add((Integer) view.getTag());
            }
            List<Integer> ofPath = new ArrayList<>();
            for (RuneReforged rune : RuneReforged.values()) {
                // Position i is matched to the i-th RunePath constant, so the tab order must
                // follow the enum order.
                if (rune.getPath() == RunePath.values()[i]) ofPath.add(rune.getRuneId());
            }
            // The lists are compared in order, so a tab that shows the right runes in another
            // order also fails.
            assertEquals(titles[i], ofPath, shown);
        }

        pager.setCurrentItem(2, false);
        Host.idle();
        RunePathFragment sorcery = (RunePathFragment) runes.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
        // Index 1 on the Sorcery page is the second Sorcery rune in enum order, the one the sheet
        // must describe.
        sorcery.getRuneViews()[1].performClick();
        Host.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Arcane Comet", ((TextView) sheet.findViewById(R.id.sheet_title)).getText().toString());
        assertEquals("Damaging a champion with an ability hurls a comet at their location.",
                ((TextView) sheet.findViewById(R.id.sheet_text)).getText().toString());

        sheet.dismiss();
        controller.pause().resume();
        Host.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // a dismissed sheet stays closed on resume
    }
}
