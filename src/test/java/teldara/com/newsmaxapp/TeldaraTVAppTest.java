/*
 * Tests TeldaraTVApp's config storage and its queries, using the sample config.json read straight
 * from disk with Jackson rather than fetched. freshApp builds a new instance on the same base
 * context. Whatever it finds must therefore come from what setAppConfig stored, not from the first
 * instance's fields.
 */
package teldara.com.newsmaxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import teldara.com.newsmaxapp.model.Category;
import teldara.com.newsmaxapp.model.Config;
import teldara.com.newsmaxapp.model.Item;

@RunWith(RobolectricTestRunner.class)
public class TeldaraTVAppTest {

    private final TeldaraTVApp app = (TeldaraTVApp) RuntimeEnvironment.getApplication();

    private TeldaraTVApp freshApp() {
        // An anonymous subclass is needed because attachBaseContext is protected; sharing the base
        // context gives it the same private files.
        return new TeldaraTVApp() {{ attachBaseContext(app.getBaseContext()); }};
    }

    private void storeSampleConfig() throws Exception {
        app.setAppConfig(new ObjectMapper().readValue(new File("stubs/configserver/config.json"), Config.class));
    }

    @Test
    public void keepsTheConfigInItsPrivateFile() throws Exception {
        // Before anything is stored, a fresh instance finds no config.
        assertNull(freshApp().getAppConfig());

        storeSampleConfig();
        // A key that Item has no field for is added, then the config is stored again to check that
        // the key survives the write and the re-read.
        app.getLatestTopOfTheHourNews().setAdditionalProperty("rank", "1");
        app.setAppConfig(app.getAppConfig());

        Item read = freshApp().getLatestTopOfTheHourNews();
        assertEquals("Noon headlines", read.getTitle());
        assertEquals("1", read.getAdditionalProperties().get("rank"));
    }

    @Test
    public void answersTheConfigQueries() throws Exception {
        storeSampleConfig();

        // landscape_image has no field in Item, so it lands in additionalProperties.
        Item live = app.getLiveFeed();
        assertEquals("Live news, around the clock", live.getDescription());
        assertEquals("http://localhost:8642/images/live.png", live.getImage());
        assertEquals("http://localhost:8642/images/live_wide.png", live.getAdditionalProperties().get("landscape_image"));

        List<Category> active = app.getActiveCategories();
        // Only 3 of the sample's 4 categories count as active, with TOP OF THE HOUR NEWS first.
        assertEquals(3, active.size());
        assertEquals("TOP OF THE HOUR NEWS", active.get(0).getTitle());

        assertEquals("Noon headlines", app.getLatestTopOfTheHourNews().getTitle());

        // POLITICS has two feeds; SPORTS has one item and an empty feed.
        List<Category> reduced = app.getActiveCategoriesReduced();
        assertEquals("POLITICS", reduced.get(1).getFeeds().get(0).getTitle());
        // POLITICS's two feeds are merged into one feed holding both items, in this order.
        assertEquals(List.of("Budget vote", "New bill"), titles(reduced.get(1)));
        assertEquals(List.of("Game recap"), titles(reduced.get(2)));
    }

    private static List<String> titles(Category reduced) {
        // Each reduced category must carry exactly one feed; the item titles are then read from
        // it.
        assertEquals(1, reduced.getFeeds().size());
        return reduced.getFeeds().get(0).getItems().stream().map(Item::getTitle).toList();
    }
}
