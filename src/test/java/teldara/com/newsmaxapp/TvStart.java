/*
 * Runs the app once by hand and prints what it does, rather than checking it. It starts the stub
 * config server, fires the Leanback launch intent at MainActivity, runs every service the launch
 * queued, waits for two cards, and prints each card's title, text and background.
 */
package teldara.com.newsmaxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import teldara.com.newsmaxapp.activities.MainActivity;
import teldara.com.newsmaxapp.recommendation.UpdateRecommendationsService;

/**
 * The start, not a test: launches the app in Robolectric, its host, as the TV's launcher would, with
 * the stub config server up, runs the service it starts, and prints the app's log and each card.
 */
@RunWith(RobolectricTestRunner.class)
public class TvStart {

    @Test
    public void start() throws Exception {
        // Sends everything written through Log, including the comScore stub's labels, to standard
        // output.
        ShadowLog.stream = System.out;
        TeldaraTVApp app = (TeldaraTVApp) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        HttpServer server = NetworkTest.serve(new File("stubs/configserver"));
        try {
            Intent launch = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(MainActivity.class, launch).setup();
            Intent service;
            // Takes every queued service intent in turn; each is run as
            // UpdateRecommendationsService, whatever component it names.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(UpdateRecommendationsService.class, service).create().startCommand(0, 1);
            }
            // Waits for up to 10 s for two cards; whatever has been posted by then is printed.
            NetworkTest.idleUntil(() -> shadowOf(notifications).size() == 2);
        } finally {
            server.stop(0);
        }
        // Runs after the server has stopped; the cards are already posted, so nothing more is
        // fetched.
        for (Notification card : shadowOf(notifications).getAllNotifications()) {
            System.out.println("Card: " + card.extras.getString(Notification.EXTRA_TITLE) + " | "
                    + card.extras.getString(Notification.EXTRA_TEXT) + " | background "
                    + card.extras.getString("android.backgroundImageUri"));
        }
    }
}
