/*
 * Each handled intent starts a config fetch. Only when the fetch succeeds is the Config stored on
 * the application and a background task started. The task reads up to two items from the
 * application, the live feed and the latest top-of-the-hour news, and builds one recommendation
 * card for each item that is not null. Each card opens the playback activity with its item and
 * uses the title's hash code as both card id and PendingIntent request code. A failed fetch is
 * only logged.
 */
package teldara.com.newsmaxapp.recommendation;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import teldara.com.newsmaxapp.TeldaraTVApp;
import teldara.com.newsmaxapp.R;
import teldara.com.newsmaxapp.activities.PlaybackOverlayActivity;
import teldara.com.newsmaxapp.model.Config;
import teldara.com.newsmaxapp.model.Item;
import teldara.com.newsmaxapp.network.ConfigRequest;
import teldara.com.newsmaxapp.network.ConfigRequestHandler;

/**
 * Service that builds recommendation cards for the live feed and the latest
 * news item and hands them to the Leanback launcher.
 */
public class UpdateRecommendationsService extends IntentService {

    private static final String TAG = "RecommendationService";

    /**
     * Set at the start of each onHandleIntent and read later by the task; the cast requires the
     * application class to be TeldaraTVApp.
     */
    private TeldaraTVApp mApp;

    public UpdateRecommendationsService() {
        super("UpdateRecommendationsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d(TAG, "Updating recommendation cards");

        mApp = (TeldaraTVApp) getApplication();

        // This service is the context used for the config URL and the request queue, and
        // onHandleIntent returns as soon as the request is queued.
        new ConfigRequest(new ConfigRequestHandler()
        {
            @Override
            public void onConfigRequestCompleted(Config result) {

                // The config is stored before the task starts, so the task reads items from an
                // application that already holds it.
                mApp.setAppConfig(result);

                new RecommendAsyncTask(getApplicationContext()).execute();
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(error, "onError: %s", error.getMessage());
            }
        }, this);


    }

    protected class RecommendAsyncTask extends AsyncTask {

        private final Context context;

        public RecommendAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // The live feed is null when the config has no LIVE category; its card is then skipped.
            Item liveFeed = mApp.getLiveFeed();

            if (liveFeed != null) {
                RecommendationBuilder liveRecommendationBuilder = new RecommendationBuilder();

                liveRecommendationBuilder.setContext(getApplicationContext()).setSmallIcon(R.drawable.teldara_icon);

                // The card image comes from the portrait_image additional property, which must be
                // present because toString is called on it. A title such as "abc" has hashCode
                // 96354, which becomes the card id.
                liveRecommendationBuilder.setBackground(liveFeed.getImage())
                        .setId(liveFeed.getTitle().hashCode())
                        .setPriority(Integer.MAX_VALUE)
                        .setTitle(liveFeed.getTitle())
                        .setDescription(liveFeed.getDescription())
                        .setImage(liveFeed.getAdditionalProperties().get("portrait_image").toString())
                        .setIntent(getPendingIntent(liveFeed));

                // A build failure is only printed, and the task still goes on to the news card.
                try {
                    liveRecommendationBuilder.build();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Item latestNewsItem = mApp.getLatestTopOfTheHourNews();

            if (latestNewsItem != null) {
                RecommendationBuilder latestNewsBuilder = new RecommendationBuilder();

                latestNewsBuilder.setContext(getApplicationContext()).setSmallIcon(R.drawable.teldara_icon);

                // Unlike the live card, this card uses the item's main image as both background
                // and card image.
                latestNewsBuilder.setBackground(latestNewsItem.getImage()).setId(latestNewsItem.getTitle().hashCode())
                        .setPriority(Integer.MAX_VALUE)
                        .setTitle(latestNewsItem.getTitle())
                        .setDescription(latestNewsItem.getDescription())
                        .setImage(latestNewsItem.getImage())
                        .setIntent(getPendingIntent(latestNewsItem));

                try {
                    latestNewsBuilder.build();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * The intent carries the item and an IsRecommended flag. The parent stack comes from the
         * manifest, so Back from playback goes to the parent activity.
         */
        private PendingIntent getPendingIntent(Item item) {

            Intent playbackIntent = new Intent(context, PlaybackOverlayActivity.class);
            playbackIntent.putExtra("Item", item);
            playbackIntent.putExtra("IsRecommended", true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(PlaybackOverlayActivity.class);
            stackBuilder.addNextIntent(playbackIntent);
            // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code and
            // intent is kept but takes these new extras.
            return stackBuilder.getPendingIntent(item.getTitle().hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

    }

}
