/*
 * Checks the custom deserializers for champions, items, guides and news with the same Gson set-up
 * the API provider uses. Each case parses a short JSON literal and checks the mapped fields, the
 * defaults for missing optional fields and, through assertRejected, that leaving out a required
 * field fails. The literals use single quotes, which Gson's fromJson accepts because it reads
 * leniently.
 */
package com.torvoto.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.database.staticdata.models.Item;
import com.torvoto.database.staticdata.models.Skin;
import com.torvoto.network.api.models.NewsItem;
import com.torvoto.network.api.models.NewsItemDeserializer;
import com.torvoto.network.api.models.guides.Guide;
import com.torvoto.network.api.models.guides.GuideDeserializer;
import com.torvoto.network.api.models.guides.Role;
import com.torvoto.network.api.models.guides.RoleGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

/** The rules of the API's deserializers, on small JSON written here (the set-up of ZephyrServiceProvider's Gson). */
@RunWith(RobolectricTestRunner.class)
public class DeserializerRulesTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Champion.class, new Champion.ChampionDeserializer())
            .registerTypeAdapter(Item.class, new Item.ItemDeserializer())
            .registerTypeAdapter(NewsItem.class, new NewsItemDeserializer())
            .registerTypeAdapter(Guide.class, new GuideDeserializer())
            .create();

    /**
     * The fixture leaves out title, strong_against, the IP cost, the free-to-play flag and the
     * release date, so it exercises their defaults. info has five values, and the second skin
     * carries RP and sale prices.
     */
    private static final String CHAMPION = "{'id': 7, 'name': 'Ahri', 'resource': 400, 'resource_per_level': 20,"
            + " 'resource_type': 'Mana', 'range': 550, 'movement': 330, 'info': [3, 4, 8, 5, 9], 'weak_against': [1, 2],"
            + " 'tips': {'ally': ['a1'], 'enemy': ['e1', 'e2']}, 'rp_cost': 880,"
            + " 'skins': [{'id': 7000, 'name': 'default', 'imagePath': 'Ahri_0.png'},"
            + " {'id': 7001, 'name': 'Dynasty Ahri', 'imagePath': 'Ahri_1.png', 'rpcost': 975, 'sale_rp_cost': 487}]}";

    /**
     * Any RuntimeException counts as a rejection, Gson's parse exceptions included, so only the
     * failure itself is checked and not its kind.
     */
    private static void assertRejected(Gson gson, String json, Class<?> type) {
        try {
            gson.fromJson(json, type);
            fail("accepted " + json);
        } catch (RuntimeException expected) {
            // a required field is missing
        }
    }

    @Test
    public void championMapsItsFieldsDefaultsTheOptionalOnesAndConvertsItsSkins() {
        // Taken in seconds, matching how the release value is compared below.
        long before = System.currentTimeMillis() / 1000;
        Champion champion = gson.fromJson(CHAMPION, Champion.class);

        assertEquals(7, champion.getChampionId());
        assertEquals("", champion.getTitle());
        assertEquals(Arrays.asList("e1", "e2"), champion.getEnemyTips());
        assertEquals(Arrays.asList(1, 2), champion.getWeakAgainstIds());
        assertEquals(Collections.emptyList(), champion.getStrongAgainstIds());
        assertArrayEquals(new int[]{3, 4, 8, 5}, champion.getInfo()); // only the first four
        // The greedy regex runs from 'skins' to the last closing bracket in the string, the skins
        // array's own. For example, the fixture's ending becomes "'skins': []}", so only the null
        // info entry differs from a plain parse.
        String nullInfo = CHAMPION.replace("4, 8", "null, 8").replaceAll("'skins'.*]", "'skins': []");
        assertArrayEquals(new int[]{3, 0, 8, 5}, gson.fromJson(nullInfo, Champion.class).getInfo()); // a null counts as 0
        assertEquals(880, champion.getCostRp());
        assertEquals(0, champion.getCostIp());
        assertFalse(champion.getFreeToPlay());
        // With no release date in the JSON, the release must be at least the time taken before
        // parsing, which makes the champion count as recent.
        assertTrue(champion.getRelease() >= before); // no release date: counts as new
        assertTrue(champion.isRecent());

        Iterator<Skin> skins = champion.getSkins().iterator();
        Skin base = skins.next();
        // The skin named "default" takes the champion's name, and its image file name comes from
        // the champion rather than from its own imagePath.
        assertEquals("Ahri", base.getName()); // "default" takes the champion's file name
        assertEquals("Ahri_Splash_0.jpg", base.getImageFileName());
        assertEquals(0, base.getRpCost());
        assertFalse(base.isOnSale());
        Skin dynasty = skins.next();
        assertEquals(7001, dynasty.getSkinId());
        assertEquals("Dynasty Ahri", dynasty.getName());
        assertEquals(975, dynasty.getPrice());
        assertEquals(487, dynasty.getSalePrice());

        // Each removed string includes its trailing comma and space, so the JSON stays valid and
        // the failure comes from the missing field alone.
        for (String required : new String[]{"'range': 550, ", "'info': [3, 4, 8, 5, 9], "}) {
            assertRejected(gson, CHAMPION.replace(required, ""), Champion.class);
        }
    }

    @Test
    public void itemKeepsItsIdListsAndNeedsItsTotalCost() {
        // Missing cost, description and from default to 0, an empty string and an empty array,
        // while a missing totalCost is rejected.
        Item boots = gson.fromJson("{'id': 1001, 'name': 'Boots', 'totalCost': 300, 'into': [3006, 3020]}", Item.class);
        assertEquals(1001, boots.getId());
        assertEquals(0, boots.getCost());
        assertEquals("", boots.getDescription());
        assertArrayEquals(new int[]{3006, 3020}, boots.getIntoIds());
        assertArrayEquals(new int[0], boots.getFromIds());

        assertRejected(gson, "{'id': 1001, 'name': 'Boots'}", Item.class);
    }

    @Test
    public void guideMapsEachRoleAndItsListsByPosition() {
        // Roles are object keys, and getRoleGuides keeps their JSON order. An unknown key such as
        // 'bottomlane' maps to Role.UNKNOWN rather than failing.
        Guide guide = gson.fromJson("{'id': 7, 'guide': {'middle': {'firstItems': [1056, 2003], 'fullItems': [3020, 3285],"
                + " 'skills': ['Q', 'E', 'W'], 'summoners': {'summoner1': 4, 'summoner2': 14, 'games': 950},"
                + " 'perks': [8112, 8126]}, 'bottomlane': {'firstItems': [], 'fullItems': [], 'skills': [],"
                + " 'summoners': {'summoner1': 4, 'summoner2': 7, 'games': 3}, 'perks': []}}}", Guide.class);

        assertEquals(7, guide.getChampionId());
        RoleGuide middle = guide.getRoleGuides().get(0);
        assertEquals(Role.MIDDLE, middle.getRole());
        assertEquals(Arrays.asList(1056, 2003), middle.getStarterItems());
        assertEquals(Arrays.asList(3020, 3285), middle.getCoreBuild());
        // Skill strings become characters, summoner1 and summoner2 become the spell list, and
        // games is read from the same summoners object.
        assertEquals(Arrays.asList('Q', 'E', 'W'), middle.getSkillOrder());
        assertEquals(Arrays.asList(4, 14), middle.getSpells());
        assertEquals(Arrays.asList(8112, 8126), middle.getRunes());
        assertEquals(950, middle.getGames());
        assertEquals(Role.UNKNOWN, guide.getRoleGuides().get(1).getRole());
    }

    @Test
    public void newsItemNeedsAllFiveFields() {
        // The date is in milliseconds and read as a long; the comparison relies on NewsItem
        // equality over all five fields.
        String json = "{'title': 'Patch', 'link': 'https://example.org/p', 'msg': 'Notes', 'img': 'p.jpg', 'date': 1546300800000}";
        assertEquals(new NewsItem("Patch", "https://example.org/p", "Notes", "p.jpg", 1546300800000L),
                gson.fromJson(json, NewsItem.class));
        // Dropping 'img' together with its trailing separator keeps the JSON valid, so the
        // rejection is due to the missing field.
        assertRejected(gson, json.replace("'img': 'p.jpg', ", ""), NewsItem.class);
    }
}
