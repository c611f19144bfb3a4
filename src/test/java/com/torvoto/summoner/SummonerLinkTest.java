/*
 * Opens summoner screens from view links whose query gives a region plus either a name or a
 * summonerId, first checking that the package manager resolves each link to
 * SummonerOverviewActivity. Well-formed links must end with the summoner's name shown. An unknown
 * region closes the screen at once with an error toast, and an unknown name closes it once the
 * lookup returns. The previous controller is kept so that each new screen pauses the one before
 * it.
 */
package com.torvoto.summoner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.features.summoner.SummonerOverviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SummonerLinkTest {
    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /**
     * Controller of the most recently opened screen, paused when the next link is opened.
     */
    private ActivityController<SummonerOverviewActivity> last;

    private SummonerOverviewActivity open(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/summoner?" + query));
        // Resolving the link through the package manager proves the manifest's intent filter
        // matches it, even though the activity is then built directly.
        assertEquals(SummonerOverviewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        if (last != null) {
            last.pause(); // the screen before goes to the back
        }
        last = Robolectric.buildActivity(SummonerOverviewActivity.class, link).setup();
        return last.get();
    }

    @Test
    public void aLinkByNameOrIdLoadsTheSummonerAndABadLinkClosesWithItsError() throws Exception {
        SummonerOverviewActivity byName = open("region=eune&name=Saltmarsh");
        TextView name = byName.findViewById(R.id.tvOverviewSummonerName);
        // The name view is filled only after the lookup completes, so it is polled.
        Host.await(() -> "Saltmarsh".equals(name.getText().toString()));

        SummonerOverviewActivity byId = open("region=euw&summonerId=29384756");
        TextView idName = byId.findViewById(R.id.tvOverviewSummonerName);
        Host.await(() -> "Nordlicht".equals(idName.getText().toString()));

        SummonerOverviewActivity bad = open("region=moon&name=Saltmarsh");
        // An unknown region is rejected during setup itself, so no wait is needed.
        assertTrue(bad.isFinishing());
        assertEquals(bad.getString(R.string.error_summoner_intent), ShadowToast.getTextOfLatestToast());

        SummonerOverviewActivity unknown = open("region=eune&name=Nobody");
        // A valid region with an unknown name finishes only after the lookup fails, hence the
        // wait.
        Host.await(unknown::isFinishing);
        assertEquals(unknown.getString(R.string.error_summoner_intent_not_found), ShadowToast.getTextOfLatestToast());
    }
}
