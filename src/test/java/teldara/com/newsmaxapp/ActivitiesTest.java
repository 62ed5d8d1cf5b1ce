/*
 * Runs the activities through Robolectric lifecycles: a Leanback launch of MainActivity, the
 * search key, and playback of an Item. The comScore labels are read back from the log lines that
 * the comScore stub writes. Started activities and services are read from the shadows' queues of
 * intents.
 */
package teldara.com.newsmaxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import teldara.com.newsmaxapp.activities.MainActivity;
import teldara.com.newsmaxapp.activities.PlaybackOverlayActivity;
import teldara.com.newsmaxapp.model.Item;
import teldara.com.newsmaxapp.recommendation.UpdateRecommendationsService;
import teldara.com.newsmaxapp.search.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchReportsTheLabelsAndStartsTheRecommendations() {
        // The Leanback launch intent is resolved from the manifest, so this checks that
        // MainActivity carries the Leanback launcher entry; with no such entry, launch is null and
        // the next line throws.
        Intent launch = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so everything MainActivity
        // does on start has happened by the next line.
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        List<String> labels = new ArrayList<>();
        // The stub logs each label as "name=value" under tag "comScore", so cutting at the first
        // '=' leaves the name; the list keeps the order of the setLabel calls.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("comScore")) {
            labels.add(log.msg.substring(0, log.msg.indexOf('=')));
        }
        assertEquals(List.of("ns_site", "nm_platform_type", "nm_platform_name", "nm_app_name", "nm_app_version",
                "nm_device_info", "nm_device_branding", "nm_operating_system"), labels);
        // Index 3 is nm_app_name and index 4 is nm_app_version in the order checked above.
        assertEquals("nm_app_name=Teldara TV", ShadowLog.getLogsForTag("comScore").get(3).msg);
        assertEquals("nm_app_version=1.0", ShadowLog.getLogsForTag("comScore").get(4).msg);
        // getNextStartedService takes the oldest started service intent not yet taken, so the
        // recommendations service must be the first one started.
        assertEquals(UpdateRecommendationsService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void searchKeyOpensSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // True means the request was handled, and the activity it opened is then checked to be
        // SearchActivity.
        assertTrue(main.onSearchRequested());
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playbackPlaysTheItemUnderItsDetails() {
        // Built in code rather than read from the config; it travels to the activity serialized in
        // the "Item" extra.
        Item item = new Item();
        item.setTitle("Noon headlines");
        item.setDescription("The news at noon");
        item.setUrl("http://localhost/noon.mp4");
        PlaybackOverlayActivity playback = Robolectric.buildActivity(PlaybackOverlayActivity.class,
                new Intent(app, PlaybackOverlayActivity.class).putExtra("Item", item)).setup().get();

        // Matches from all three searches go into this one list.
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
        // Exactly 3 hits means the title, the description and the studio string were each shown
        // once.
        for (String text : List.of("Noon headlines", "The news at noon", playback.getString(R.string.studio))) {
            playback.findViewById(android.R.id.content).findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(3, shown.size());
        ShadowVideoView video = shadowOf((VideoView) playback.findViewById(R.id.video_view));
        assertEquals("http://localhost/noon.mp4", video.getVideoURIString());
        // The shadow records START when start() is called; nothing is decoded or played.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
