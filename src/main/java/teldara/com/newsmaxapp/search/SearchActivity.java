package teldara.com.newsmaxapp.search;

import android.app.Activity;

/**
 * The screen that the search key opens from MainActivity.
 */
public class SearchActivity extends Activity {
}
