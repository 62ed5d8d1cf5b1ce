/*
 * Sets up the main screen, reports app and device details as comScore labels, and starts the
 * recommendations update service. A search request opens the search screen instead of the default
 * search UI.
 */
package teldara.com.newsmaxapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.comscore.analytics.comScore;

import teldara.com.newsmaxapp.R;
import teldara.com.newsmaxapp.recommendation.UpdateRecommendationsService;
import teldara.com.newsmaxapp.search.SearchActivity;

public class MainActivity extends Activity {
    /**
     * Stays "0" if the package lookup fails, and that value is still sent as the version label.
     */
    private String mApplicationVersion = "0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            mApplicationVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /*
         * Set application context.
         */
        comScore.setAppContext(this.getApplicationContext());

        /*
         * Set the required and/or optional configuration values.
         * Using meaningful values for the label names may be helpful.
         */
        comScore.setLabel("ns_site", "teldara");
        comScore.setLabel("nm_platform_type", "TV");
        comScore.setLabel("nm_platform_name", "SmartTV");
        comScore.setLabel("nm_app_name", getResources().getString(R.string.app_name));
        comScore.setLabel("nm_app_version", mApplicationVersion);
        comScore.setLabel("nm_device_info", android.os.Build.MODEL);
        comScore.setLabel("nm_device_branding", android.os.Build.BRAND);
        // Joins codename, SDK level and release. On a release build of API 28 this gives "REL28
        // (9)".
        comScore.setLabel("nm_operating_system", android.os.Build.VERSION.CODENAME + Build.VERSION.SDK_INT + " ("+Build.VERSION.RELEASE+")");

        startService(new Intent(this, UpdateRecommendationsService.class));
    }


    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        // Returning true marks the search request as handled.
        return true;
    }
}
