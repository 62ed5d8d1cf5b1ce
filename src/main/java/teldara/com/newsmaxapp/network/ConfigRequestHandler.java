/*
 * Implements both config callbacks as empty methods, so a subclass overrides only what it needs.
 */
package teldara.com.newsmaxapp.network;

import com.android.volley.VolleyError;

import teldara.com.newsmaxapp.model.Config;

public class ConfigRequestHandler implements OnConfigRequestCompleted {
    @Override
    public void onConfigRequestCompleted(Config config) {

    }

    @Override
    public void onError(VolleyError error) {

    }
}
