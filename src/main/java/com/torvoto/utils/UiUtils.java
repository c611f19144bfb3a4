/*
 * Static helpers for screens: density and dp-to-pixel conversion, locale-aware number formatting
 * with rounding, a network check that warns with a toast, and a test of whether an activity is
 * still alive. They also turn game, queue, map, region and tier values into localized strings and
 * add bottom padding for an ad banner. The methods share no state; each reads what it needs from
 * the Context or View it is given and that object's resources.
 */
package com.torvoto.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.network.api.models.gameassistant.Game;
import com.torvoto.network.api.models.summoner.RankedType;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class UiUtils {

    /**
     * Returns the device density plus 0.5.
     *
     * @return Example: density value 1.5 becomes 2.0, density value 0.99 becomes 1.49.
     */
    @Deprecated
    public static float getDensityRounded(Context context) {
        return context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Obtains device density.
     *
     * @return Example: density value 1.5 or 0.99 or 1.49.
     */
    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts dp to px.<br>
     * Uses device display density and metrics.
     *
     * @return Example usecase: <code>someMarginSize = dpToPx(context,42);</code>
     */
    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: density
        // 2.625 and 10 dp give 26.25 + 0.5 = 26.75, which is cast to 26.
        return (int) (getDensity(context) * dp + 0.5f);
    }

    /**
     * Formats a value rounded to the given number of fraction digits.
     */
    public static String formatDecimal(double value, int fractionDigits) {
        // The instance follows the default locale, so grouping and the decimal separator depend on
        // the device language; for example, 3.14159 with 2 digits is rounded to 3.14 and then
        // printed.
        final NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(fractionDigits);
        // With the separator hidden when no fraction digits remain, a whole value prints without a
        // trailing separator.
        if (format instanceof DecimalFormat) {
            final DecimalFormat decimalFormat = (DecimalFormat) format;
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
        }
        // Formats with the NumberFormat configured above, so its fraction digit and separator
        // settings apply to the result.
        return format.format(roundTo(value, fractionDigits));
    }

    public static String formatInteger(int value) {
        // The default locale applies here too, so 12345 prints as 12,345 in an English locale.
        return NumberFormat.getInstance().format(value);
    }

    public static double roundTo(double d, int fractionDigits) {
        double result;
        // Math.round returns a long that is widened back to double, and halves round up, so 2.5
        // gives 3.0 and -2.5 gives -2.0.
        if (fractionDigits == 0) {
            result = Math.round(d);
        } else {
            // Scales so that the wanted digits sit left of the point, rounds, then scales back:
            // 3.14159 with 2 digits becomes 314.159, then 314, then 3.14.
            double mult = Math.pow(10, fractionDigits);
            result = Math.round(d * mult) / mult;
        }
        return result;
    }

    /**
     * Will show a long Toast message error if the network is not connected
     * Use this for generic methods
     */
    public static boolean checkNetworkConnected(Context context) {
        // Returns false after showing the long toast, so a caller can test and stop in one step
        // without a message of its own.
        if (!ContextUtilsKt.isNetworkAvailable(context)) {
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.error_networkstate), Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        return true;
    }

    /**
     * An activity that is finishing or destroyed can no longer show dialogs.
     */
    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API level 17, so on older devices only isFinishing is
        // checked, and the short-circuit keeps the newer call from running there.
        return !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }

    /**
     * The order of checks decides the result: ARAM is tested first, so an ARAM game gets its name
     * whatever its subType, and a subType containing FIRSTBLOOD is named showdown even when
     * gameType is ODIN. gameType must be non-null, and subType too unless gameType is ARAM, since
     * equals and contains are called on them.
     */
    public static String getGameTypeName(String gameType, String subType, Context context) {
        String gameTypeName;

        if (gameType.equals("ARAM")) {
            // game is all random all mid
            gameTypeName = context.getResources().getString(R.string.gametype_aram);
        } else if (subType.equals("ONEFORALL_5x5")) {
            // game is one for all
            gameTypeName = context.getResources().getString(R.string.gametype_one_for_all);
        } else if (subType.contains("FIRSTBLOOD")) {
            // game is showdown mode
            gameTypeName = context.getString(R.string.gametype_showdown);
        } else if (gameType.equals("ODIN")) {
            // game is dominion
            gameTypeName = context.getResources().getString(R.string.gametype_dominion);
        } else if (gameType.equals("TUTORIAL")) {
            // tutorial game mode
            gameTypeName = context.getResources().getString(R.string.gametype_tutorial);
        } else if (subType.equals("CAP_5x5")) {
            // team builder
            gameTypeName = context.getString(R.string.gametype_teambuilder);

        } else // subType has no dedicated "type" so we compare subType to stuff we know
            if (subType.equals("RANKED_TEAM_3x3")) {
                // game is ranked in a 3on3 team
                gameTypeName = context.getResources().getString(R.string.gametype_ranked3x3);
            } else if (subType.equals("RANKED_SOLO_5x5")) {
                // game is ranked with a 5on5 team alone
                gameTypeName = context.getResources().getString(R.string.gametype_rankedSolo5x5);
            } else if (subType.equals("RANKED_TEAM_5x5")) {
                // game is ranked with your friends
                gameTypeName = context.getResources().getString(R.string.gametype_rankedTeam5x5);
            } else if (subType.equals("BOT")) {
                gameTypeName = context.getResources().getString(R.string.gametype_bot5x5);
            } else if (subType.equals("BOT_3x3")) {
                gameTypeName = context.getResources().getString(R.string.gametype_bot3x3);
            } else if (subType.equals("NORMAL_3x3")) {
                gameTypeName = context.getResources().getString(R.string.gametype_normal3x3);
            } else if (subType.equals("NORMAL")) {
                gameTypeName = context.getResources().getString(R.string.gametype_normal5x5);
            } else if (subType.equals("NONE")) {
                // A subType of NONE counts as a custom game, and a subType matched by none of the
                // checks gets the unknown label.
                gameTypeName = context.getResources().getString(R.string.gametype_custom);
            } else {
                // any other match type
                gameTypeName = context.getResources().getString(R.string.gametype_unknown);
            }
        return gameTypeName;
    }

    public static String getQueueName(Context context, Game.GameQueue gameQueue) {
        int qName;
        // A null gameQueue throws NullPointerException at the switch. The draft and blind normal
        // queues share one label, and queues not listed get the unknown label.
        switch (gameQueue) {
            case CUSTOM:
                qName = R.string.gametype_custom;
                break;
            case NORMAL_3x3:
                qName = R.string.gametype_normal3x3;
                break;
            case NORMAL_DRAFT:
            case NORMAL_BLIND:
                qName = R.string.gametype_normal5x5;
                break;
            case RANKED_5x5:
                qName = R.string.gametype_rankedTeam5x5;
                break;
            case RANKED_3x3:
                qName = R.string.gametype_ranked3x3;
                break;
            case ARAM:
                qName = R.string.gametype_aram;
                break;
            case BOT:
                qName = R.string.gametype_bot5x5;
                break;
            default:
                qName = R.string.gametype_unknown;
                break;
        }
        return context.getString(qName);
    }

    public static String getMapName(int mapid, Context context) {
        String mapName;

        // Several ids share a name: 1, 2 and 11 give the summonersRift string, and 4 and 10 give
        // twistedTreeline. Any other id, such as 0, reuses the unknown game type string.
        switch (mapid) {
            case 1:
            case 2:
            case 11:
                mapName = context.getResources().getString(R.string.map_summonersRift);
                break;
            case 3:
                mapName = context.getResources().getString(R.string.map_provingGrounds);
                break;
            case 4:
            case 10:
                mapName = context.getResources().getString(R.string.map_twistedTreeline);
                break;
            case 8:
                mapName = context.getResources().getString(R.string.map_crystalScar);
                break;
            case 12:
                mapName = context.getResources().getString(R.string.map_howlingAbyss);
                break;
            default:
                mapName = context.getResources().getString(R.string.gametype_unknown);
                break;
        }
        return mapName;
    }

    public static String getRegionName(Context context, String regionValue) {
        // regionValues and region are parallel arrays in which a value's name sits at the same
        // index, so region must be at least as long as regionValues. The first match wins, and an
        // unmatched value returns an empty string.
        String[] regionValues = context.getResources().getStringArray(R.array.regionValues);
        String[] regionNames = context.getResources().getStringArray(R.array.region);

        for (int i = 0; i < regionValues.length; i++) {
            if (regionValues[i].equals(regionValue)) {
                return regionNames[i];
            }
        }

        return "";
    }

    public static String getTierName(Context context, RankedType.Tier leagueTier) {
        String tier;
        // Tiers not listed fall back to the unranked label, and a null tier throws
        // NullPointerException at the switch.
        switch (leagueTier) {
            case IRON:
                tier = context.getString(R.string.tier_iron);
                break;
            case BRONZE:
                tier = context.getString(R.string.tier_bronze);
                break;
            case SILVER:
                tier = context.getString(R.string.tier_silver);
                break;
            case GOLD:
                tier = context.getString(R.string.tier_gold);
                break;
            case PLATINUM:
                tier = context.getString(R.string.tier_platinum);
                break;
            case DIAMOND:
                tier = context.getString(R.string.tier_diamond);
                break;
            case MASTER:
                tier = context.getString(R.string.tier_master);
                break;
            case GRANDMASTER:
                tier = context.getString(R.string.tier_grandmaster);
                break;
            case CHALLENGER:
                tier = context.getString(R.string.tier_challenger);
                break;
            default:
                tier = context.getString(R.string.tier_unranked);
                break;
        }
        return tier;
    }

    public static void addAdBannerPadding(View v) {
        int adBannerHeight = v.getResources().getDimensionPixelSize(R.dimen.adbanner_height);
        // Adds the banner height to the existing bottom padding and keeps the other three sides:
        // 16 px of bottom padding and a 50 px banner give 66 px. Each call adds the height again.
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), adBannerHeight + v.getPaddingBottom());
    }
}
