/*
 * Fetches the app configuration from the URL held in a string resource and delivers it to a
 * callback as a Config. The constructor does all the work: it builds a Volley JSON request, queues
 * it on the shared request queue, and returns at once. On success the JSON body is mapped to
 * Config with Jackson. A mapping failure and any network error both arrive at the callback's
 * onError.
 */
package teldara.com.newsmaxapp.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import teldara.com.newsmaxapp.R;
import teldara.com.newsmaxapp.model.Config;

import org.json.JSONObject;

public class ConfigRequest {

    public final static String TAG = ConfigRequest.class.getSimpleName();

    ObjectMapper mapper = new ObjectMapper();

    public ConfigRequest(final OnConfigRequestCompleted callback, Context context) {

        String url = context.getString(R.string.config_url);

        // A null body makes this a GET request.
        JsonObjectRequest req = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // A body that Jackson cannot map reaches onError as a ParseError.
                            Config config = mapper.readValue(response.toString(), Config.class);

                            callback.onConfigRequestCompleted(config);

                        } catch (IOException e) {
                            callback.onError(new ParseError(e));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: %s", error.getMessage());
                callback.onError(error);
            }
        });

        // Adding request to request queue
        req.setShouldCache(true);
        // Only one attempt is made: there are zero retries and a 500000 ms (500 s) timeout, so the
        // backoff multiplier never applies. Caching lets Volley answer from its cache.
        req.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppRequestQueue.getInstance(context).addToRequestQueue(req);

    }
}
