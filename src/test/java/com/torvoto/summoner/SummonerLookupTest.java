/*
 * Searches for summoners by name from the favourites screen and checks the outcome. A name that is
 * found starts SummonerOverviewActivity with the parsed Summoner as an extra, and an unknown name
 * shows the not-found toast. The region button starts at "na", so both searches use that region.
 * Host.await polls for the started intent or the toast because the lookup finishes after the
 * click.
 */
package com.torvoto.summoner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.features.menu.FavouritesFragment;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.summoner.SummonerOverviewActivity;
import com.torvoto.network.api.models.summoner.Summoner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SummonerLookupTest {
    @Rule
    public final Host.Backend backend = new Host.Backend(false);

    @Test
    public void searchByNameOpensTheSummonerOrSaysNotFound() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("startFrag", FavouritesFragment.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        shadowOf(main).getNextStartedActivity(); // the setup a fresh install starts
        assertEquals("na", ((android.widget.Button) main.findViewById(R.id.favourites_btRegion)).getText().toString());

        ((EditText) main.findViewById(R.id.favourites_etSearch)).setText("ember quill");
        main.findViewById(R.id.favourites_btSearch).performClick();
        // Peeking leaves the intent queued, so the next line can pop it and inspect it.
        Host.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SummonerOverviewActivity.class.getName(), opened.getComponent().getClassName());
        Summoner summoner = opened.getParcelableExtra("summoner");
        assertEquals("Ember Quill", summoner.getName());
        assertEquals("40021881", summoner.getSummonerId());

        ((EditText) main.findViewById(R.id.favourites_etSearch)).setText("Nobody Here");
        main.findViewById(R.id.favourites_btSearch).performClick();
        String notFound = main.getString(R.string.error_summonerexistence);
        // Nothing is started for an unknown name; the test ends once the toast text matches.
        Host.await(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
    }
}
