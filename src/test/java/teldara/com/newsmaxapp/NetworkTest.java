/*
 * Tests ConfigRequest against the stub ConfigServer on the port named in R.string.config_url. A
 * served sample config parses into Config, while a missing server, a missing file and JSON of the
 * wrong shape each reach onError. serve and idleUntil are also used by the other tests.
 */
package teldara.com.newsmaxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import teldara.com.newsmaxapp.model.Config;
import teldara.com.newsmaxapp.network.ConfigRequest;
import teldara.com.newsmaxapp.network.ConfigRequestHandler;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    static HttpServer serve(File root) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The port comes from the app's own config URL, so the app's requests reach this server.
        // The URL must name a port: getPort gives -1 otherwise, and binding to it fails.
        return ConfigServer.start(URI.create(context.getString(R.string.config_url)).getPort(), root);
    }

    /** Runs the main looper, where Volley and AsyncTask deliver, until done or 10 s have passed. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. On timeout it simply returns, so the caller's
        // assertions fail instead.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Delivers the callbacks queued on the main looper; the sleep between rounds lets
            // Volley's network thread make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A one-element array lets the anonymous handler write its result. null means no answer yet,
     * so each test resets it before fetching again.
     */
    private final Object[] outcome = new Object[1];

    private void fetch() throws InterruptedException {
        // The request is only constructed here; the test then waits until one of the two callbacks
        // stores something in outcome.
        new ConfigRequest(new ConfigRequestHandler() {
            @Override
            public void onConfigRequestCompleted(Config config) {
                outcome[0] = config;
            }

            @Override
            public void onError(VolleyError error) {
                outcome[0] = error;
            }
        }, RuntimeEnvironment.getApplication());
        idleUntil(() -> outcome[0] != null);
    }

    @Test
    public void fetchesTheServedConfig() throws Exception {
        HttpServer server = serve(new File("stubs/configserver"));
        try {
            fetch();
        } finally {
            server.stop(0);
        }
        Config config = (Config) outcome[0];
        // The sample config has 4 categories, and the first item of the first feed of category 1
        // is "Noon headlines".
        assertEquals(4, config.getCategories().size());
        assertEquals("Noon headlines",
                config.getCategories().get(1).getFeeds().get(0).getItems().get(0).getTitle());
    }

    @Test
    public void failuresReachOnError() throws Exception {
        // No server is listening yet, so the connection fails and the error reaches onError.
        fetch();
        assertTrue(outcome[0] instanceof VolleyError);

        File root = Files.createTempDirectory("config").toFile();
        // The temporary folder is still empty, so config.json gets a 404 from the stub server.
        HttpServer server = serve(root);
        try {
            outcome[0] = null;
            fetch();
            assertTrue(outcome[0] instanceof VolleyError);

            // "categories" is a number where a list is expected, so parsing fails, and the
            // narrower ParseError subclass is checked.
            Files.writeString(new File(root, "config.json").toPath(), "{\"categories\": 5}");
            outcome[0] = null;
            fetch();
            assertTrue(outcome[0] instanceof ParseError);
        } finally {
            server.stop(0);
        }
    }
}
