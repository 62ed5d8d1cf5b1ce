/*
 * Runs UpdateRecommendationsService against the stub config server and reads its cards back from
 * the shadow NotificationManager. The sample config gives a live-feed card and a card for the
 * latest top-of-the-hour news; a config with no live category gives only the news card. Each card
 * is looked up by its title's hashCode, the id it is posted under.
 */
package teldara.com.newsmaxapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import teldara.com.newsmaxapp.activities.MainActivity;
import teldara.com.newsmaxapp.activities.PlaybackOverlayActivity;
import teldara.com.newsmaxapp.model.Item;
import teldara.com.newsmaxapp.recommendation.UpdateRecommendationsService;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsTest {

    @Test
    public void postsTheLiveFeedAndTheLatestNewsCards() throws Exception {
        TeldaraTVApp app = (TeldaraTVApp) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        HttpServer server = NetworkTest.serve(new File("stubs/configserver"));
        try {
            // startCommand(0, 1) passes flags 0 and start id 1. The service finishes its work
            // asynchronously, so the next line waits for the card count.
            Robolectric.buildService(UpdateRecommendationsService.class).create().startCommand(0, 1);
            // Stops as soon as there are two cards, or after 10 s; the assertions below then catch
            // a shortfall.
            NetworkTest.idleUntil(() -> shadowOf(notifications).size() == 2);
        } finally {
            server.stop(0);
        }
        // The service also stores the fetched config in the app, where this test reads it back.
        assertEquals("Noon headlines", app.getAppConfig().getCategories().get(1).getFeeds().get(0)
                .getItems().get(0).getTitle());

        Notification live = shadowOf(notifications).getNotification("LIVE".hashCode());
        assertEquals("LIVE", live.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Live news, around the clock", live.extras.getString(Notification.EXTRA_TEXT));
        // Read under the same key that RecommendationBuilder uses for its background extra.
        assertEquals("http://localhost:8642/images/live.png", live.extras.getString("android.backgroundImageUri"));
        assertEquals(Notification.CATEGORY_RECOMMENDATION, live.category);

        Notification news = shadowOf(notifications).getNotification("Noon headlines".hashCode());
        assertEquals("The news at noon", news.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent holds several intents: MainActivity first, then
        // PlaybackOverlayActivity on top, so going back from playback lands on the main screen.
        List<Intent> opened = List.of(shadowOf(news.contentIntent).getSavedIntents());
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(PlaybackOverlayActivity.class.getName(), opened.get(1).getComponent().getClassName());
        // The Item travels serialized in the "Item" extra with its video URL, which
        // PlaybackOverlayActivity plays.
        assertEquals("http://localhost:8642/video/noon.mp4",
                ((Item) opened.get(1).getSerializableExtra("Item")).getUrl());
    }

    @Test
    public void postsTheNewsCardWhenTheConfigHasNoLiveCategory() throws Exception {
        NotificationManager notifications =
                RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Path root = Files.createTempDirectory("config");
        // A config with one category titled TOP OF THE HOUR NEWS holding one item, and no live
        // category. Its image URL uses port 8642, the port the config URL is expected to name.
        Files.writeString(root.resolve("config.json"), "{\"categories\": [{\"title\": \"TOP OF THE HOUR NEWS\","
                + " \"feeds\": [{\"items\": [{\"title\": \"Noon headlines\","
                + " \"image\": \"http://localhost:8642/news.png\"}]}]}]}");
        // The image is copied into the served folder so the builder's image download gets a 200
        // instead of a 404.
        Files.copy(Path.of("stubs/configserver/images/news.png"), root.resolve("news.png"));
        HttpServer server = NetworkTest.serve(root.toFile());
        try {
            Robolectric.buildService(UpdateRecommendationsService.class).create().startCommand(0, 1);
            NetworkTest.idleUntil(() -> shadowOf(notifications).size() == 1);
        } finally {
            server.stop(0);
        }
        // Checked again after the wait to confirm that exactly one card was posted and no live
        // card was added.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Noon headlines", shadowOf(notifications).getNotification("Noon headlines".hashCode())
                .extras.getString(Notification.EXTRA_TITLE));
    }
}
