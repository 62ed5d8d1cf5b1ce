/*
 * Builds and posts a Leanback recommendation card. The fluent setters only store values and return
 * this for chaining, and build then reads them all. It downloads the image, puts the background
 * URI in the extras, builds a recommendation-category Notification and posts it under mId.
 * setContext and setImage must come before build, because build uses both without checks.
 */
package teldara.com.newsmaxapp.recommendation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutionException;

/**
 * Builds a Leanback recommendation card and posts it through NotificationManager under its id.
 */
public class RecommendationBuilder {

    /**
     * The extras key under which build stores the background URI; RecommendationsTest reads each
     * card's background back under this same string.
     */
    public static final String EXTRA_BACKGROUND_IMAGE_URL = "android.backgroundImageUri";

    private Context mContext;
    private int mSmallIcon;
    private String mBackgroundUri;
    /**
     * The notification id: posting again with an id already in use replaces that card rather than
     * adding one. The tests look cards up by their title's hashCode, for example
     * "LIVE".hashCode().
     */
    private int mId;
    private int mPriority;
    private String mTitle;
    private String mDescription;
    private String mImageUri;
    private PendingIntent mIntent;

    public RecommendationBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public RecommendationBuilder setSmallIcon(int resourceId) {
        mSmallIcon = resourceId;
        return this;
    }

    public RecommendationBuilder setBackground(String uri) {
        mBackgroundUri = uri;
        return this;
    }

    public RecommendationBuilder setId(int id) {
        mId = id;
        return this;
    }

    public RecommendationBuilder setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public RecommendationBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public RecommendationBuilder setDescription(String description) {
        mDescription = description;
        return this;
    }

    public RecommendationBuilder setImage(String uri) {
        mImageUri = uri;
        return this;
    }

    public RecommendationBuilder setIntent(PendingIntent intent) {
        mIntent = intent;
        return this;
    }

    /**
     * Loads the image over the network into the card's large icon: call it off the main thread.
     */
    public void build() throws IOException, ExecutionException, InterruptedException {
        Bitmap image;
        // An image URL that cannot be opened (a 404 from the stub server, for instance) throws out
        // of build before anything is posted.
        try (InputStream in = new URL(mImageUri).openStream()) {
            // decodeStream gives null for data it cannot decode, and the card is then posted with
            // no large icon.
            image = BitmapFactory.decodeStream(in);
        }

        Bundle extras = new Bundle();
        extras.putString(EXTRA_BACKGROUND_IMAGE_URL, mBackgroundUri);

        Notification notification = new Notification.Builder(mContext)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(mTitle)
                .setContentText(mDescription)
                .setPriority(mPriority)
                .setLargeIcon(image)
                .setSmallIcon(mSmallIcon)
                .setContentIntent(mIntent)
                .setExtras(extras)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting happens here, after every field has been set on the builder.
        notificationManager.notify(mId, notification);
    }
}
