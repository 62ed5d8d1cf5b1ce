/*
 * Receives the outcome of one config fetch: the mapped Config, or a VolleyError, parse failures
 * included.
 */
package teldara.com.newsmaxapp.network;

import com.android.volley.VolleyError;

import teldara.com.newsmaxapp.model.Config;

public interface OnConfigRequestCompleted {
    void onConfigRequestCompleted(Config config);
    void onError(VolleyError error);
}
