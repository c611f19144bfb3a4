/*
 * Builds Picasso image requests for game icons, preferring drawables bundled in the app and
 * falling back to remote URLs. BitmapUtils maps ids to resource ids and URLs; a resource id of 0
 * means not bundled, and each getter then either builds a network request with placeholder and
 * error images or substitutes a fixed unknown drawable. Most getters have an overload that applies
 * fit() by default, which sizes the image to its target view. Network requests share one Picasso
 * instance with a large disk cache and switch to cache-only loading when the device is offline.
 */
package com.torvoto.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.solritix.Mastery;
import com.solritix.Rune;
import com.solritix.RunePath;
import com.solritix.RuneReforged;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.network.api.models.summoner.RankedType;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads bitmaps with Picasso.
 */
public class BitmapLoader
{
    public static final String TAG = "BitmapLoader";
    /**
     * Built once per loader with the custom downloader, so requests made directly on it share the
     * same disk cache.
     */
    public Picasso mPicasso;


    public BitmapLoader(Context context)
    {
        // Integer.MAX_VALUE bytes, about 2.1 GB, widened to long and used as the downloader's
        // maximum disk cache size.
        final long FIVE_GIGABYTE_CACHE = Integer.MAX_VALUE;
        OkHttpDownloader downloader = new OkHttpDownloader(context, FIVE_GIGABYTE_CACHE);
        mPicasso = new Picasso.Builder(context).downloader(downloader).build();
    }


    public RequestCreator getChampionIcon(Context context, int championId)
    {
        return getChampionIcon(context, championId, true);
    }


    public RequestCreator getChampionIcon(Context context, int championId, boolean fit)
    {
        // A result of 0 means no bundled drawable, so the icon is fetched by URL with the unknown
        // champion icon as placeholder and error image.
        int blobResource = BitmapUtils.INSTANCE.getChampionIconId(context, championId);

        RequestCreator championIcon;
        if (blobResource == 0) {
            championIcon = loadChampionIconById(championId);
        } else {
            championIcon = loadDrawable(blobResource);
        }

        // When fit is true the request goes through the creator's fit() call; when false the request
        // is returned unchanged.
        return fit ? championIcon.fit() : championIcon;
    }


    private RequestCreator loadChampionIconById(int championId)
    {
        return loadUrl(BitmapUtils.INSTANCE.getChampionIconUrl(championId), R.drawable.championicon_unknown, R.drawable.championicon_unknown);
    }


    public RequestCreator getItemIcon(Context context, int itemId)
    {
        return getItemIcon(context, itemId, true);
    }


    public RequestCreator getItemIcon(Context context, int itemId, boolean fit)
    {
        // Item id 0 maps straight to the unknown item drawable without a lookup; any other id with
        // no bundled drawable is loaded by URL.
        int blobResource = itemId == 0 ? R.drawable.item_unknown : BitmapUtils.INSTANCE.getItemIconId(context, itemId);

        RequestCreator itemIcon;
        if (blobResource == 0) {
            itemIcon = loadItemIconById(itemId);
        } else {
            itemIcon = loadDrawable(blobResource);
        }

        return fit ? itemIcon.fit() : itemIcon;
    }


    private RequestCreator loadItemIconById(int itemId)
    {
        return loadUrl(BitmapUtils.INSTANCE.getItemIconUrl(itemId), R.drawable.item_unknown, R.drawable.item_unknown);
    }


    public RequestCreator getSpellIcon(Context context, int spellId)
    {
        return getSpellIcon(context, spellId, true);
    }


    public RequestCreator getSpellIcon(Context context, int spellId, boolean fit)
    {
        int blobResource = BitmapUtils.INSTANCE.getSpellIconId(context, spellId);

        // Spell icons never go to the network; an id with no bundled drawable shows the unknown
        // spell drawable.
        if (blobResource == 0) { blobResource = R.drawable.spellicon_unknown; }

        RequestCreator spellIcon = loadDrawable(blobResource);
        return fit ? spellIcon.fit() : spellIcon;
    }


    public RequestCreator getRankedMedal(Context context, @Nullable RankedType.Tier tier, @Nullable RankedType.Division division)
    {
        return getRankedMedal(context, tier, division, true);
    }


    public RequestCreator getRankedMedal(Context context, @Nullable RankedType.Tier tier, @Nullable RankedType.Division division, boolean fit)
    {
        // Tier and division may be null; whatever the lookup returns for them, a 0 result falls
        // back to medal_unknown.
        int blobResource = BitmapUtils.INSTANCE.getMedalIconId(context, tier, division);

        if (blobResource == 0) { blobResource = R.drawable.medal_unknown; }

        RequestCreator rankIcon = loadDrawable(blobResource);
        return fit ? rankIcon.fit() : rankIcon;
    }


    public RequestCreator getRuneIcon(Context context, Rune rune)
    {
        return getRuneIcon(context, rune, true);
    }


    public RequestCreator getRuneIcon(Context context, Rune rune, boolean fit)
    {
        // A missing rune resource falls back to the unknown icon.
        int blobResource = BitmapUtils.INSTANCE.getRuneIconId(context, rune.getIcon());

        if (blobResource == 0) { blobResource = R.drawable.spellicon_unknown; }

        RequestCreator spellIcon = loadDrawable(blobResource);
        return fit ? spellIcon.fit() : spellIcon;
    }

    public RequestCreator getRuneReforgedIcon(Context context, RuneReforged runeReforged) {
        String name = runeReforged.getIconName();
        // Has no fit option, so the request is returned unfitted, and a missing drawable falls
        // back to the unknown spell icon.
        int resId = BitmapUtils.INSTANCE.getRuneDrawableId(context, name);

        if (resId == 0) {
            resId = R.drawable.spellicon_unknown;
        }

        return loadDrawable(resId);
    }

    public RequestCreator getRunePathIcon(Context context, RunePath runePath) {
        int id;
        // Only four paths are named; every other value, PRECISION included, takes the precision
        // drawable.
        switch(runePath) {
            case RESOLVE:
                id = R.drawable.resolve;
                break;
            case DOMINATION:
                id = R.drawable.domination;
                break;
            case SORCERY:
                id = R.drawable.sorcery;
                break;
            case INSPIRATION:
                id = R.drawable.inspiration;
                break;
            default:
                id = R.drawable.precision;
                break;
        }

        return loadDrawable(id);
    }


    public RequestCreator getMasteryIcon(Mastery mastery)
    {
        return getMasteryIcon(mastery, true);
    }


    public RequestCreator getMasteryIcon(Mastery mastery, boolean fit)
    {
        // The value from getOrder is passed to loadDrawable as a resource id, with no lookup or
        // fallback.
        int blobResource = mastery.getOrder();

        RequestCreator masteryIcon = loadDrawable(blobResource);
        return fit ? masteryIcon.fit() : masteryIcon;
    }


    public RequestCreator getAbilityIcon(Context context, char gameMode, int abilityId)
    {
        return getAbilityIcon(context, gameMode, abilityId, true);
    }


    public RequestCreator getAbilityIcon(Context context, char gameMode, int abilityId, boolean fit) {
        // BitmapUtils takes abilityId before gameMode, the reverse of this method's parameter
        // order.
        int blobResource = BitmapUtils.INSTANCE.getAbilityIconId(context, abilityId, gameMode);

        RequestCreator abilityIcon;
        if (blobResource == 0) {
            abilityIcon = loadAbilityIconById(gameMode, abilityId);
        } else {
            abilityIcon = loadDrawable(blobResource);
        }

        return fit ? abilityIcon.fit() : abilityIcon;
    }


    private RequestCreator loadAbilityIconById(char gameMode, int abilityId)
    {
        return loadUrl(BitmapUtils.INSTANCE.getAbilityIconUrl(abilityId, gameMode), R.drawable.ability_unknown, R.drawable.ability_unknown);
    }


    public RequestCreator getProfileIcon(Context context, int profileIconId)
    {
        return getProfileIcon(context, profileIconId, true);
    }


    public RequestCreator getProfileIcon(Context context, int profileIconId, boolean fit)
    {
        int blobResource = BitmapUtils.INSTANCE.getSummonerIconId(context, profileIconId);

        RequestCreator profileIcon;
        if (blobResource == 0) {
            profileIcon = loadProfileIconById(profileIconId);
        } else {
            profileIcon = loadDrawable(blobResource);
        }

        return fit ? profileIcon.fit() : profileIcon;
    }


    private RequestCreator loadProfileIconById(int profileIconId)
    {
        // The unknown profile icon shows while loading, but a failed load shows profileicon1
        // instead.
        return loadUrl(BitmapUtils.INSTANCE.getProfileIconUrl(profileIconId), R.drawable.summonericon_profileicon_unknown, R.drawable.summonericon_profileicon1);
    }


    public RequestCreator loadDrawable(int drawableId)
    {
        // Picasso.load(int) reads an Android resource id, so no network or cache policy applies.
        return mPicasso.load(drawableId);
    }


    public RequestCreator loadUrl(String url, int placeholderResourceId, int errorResourceId)
    {
        RequestCreator request = mPicasso.load(url);

        // Only serve from the cache while offline.
        if (!ContextUtilsKt.isNetworkAvailable(TorvoTo.Companion.getInstance())) {
            // With OFFLINE, Picasso reads only its caches, so a URL that was never cached fails
            // and shows the error image.
            request.networkPolicy(NetworkPolicy.OFFLINE);
        }

        // The placeholder shows until the load finishes, and the error image replaces it on
        // failure.
        return request
                .placeholder(placeholderResourceId)
                .error(errorResourceId);
    }


    public RequestCreator getChampionMasteryIcon(int championLevel) {
        int id;
        // Levels 1 to 6 get their own drawable; every other value, such as 7, 0 or 9, gets
        // champ_mastery_7.
        switch (championLevel) {
            case 1:
                id = R.drawable.champ_mastery_1;
                break;
            case 2:
                id = R.drawable.champ_mastery_2;
                break;
            case 3:
                id = R.drawable.champ_mastery_3;
                break;
            case 4:
                id = R.drawable.champ_mastery_4;
                break;
            case 5:
                id = R.drawable.champ_mastery_5;
                break;
            case 6:
                id = R.drawable.champ_mastery_6;
                break;
            default:
                id = R.drawable.champ_mastery_7;
                break;
        }

        return loadDrawable(id);
    }

}
