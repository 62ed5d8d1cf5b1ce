/*
 * Reads the Item from the "Item" extra, binds its text through DetailsDescriptionPresenter into a
 * view laid over the screen's content, then points the layout's VideoView at the item's URL and
 * starts it. Everything happens once in onCreate.
 */
package teldara.com.newsmaxapp.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter;
import android.view.ViewGroup;
import android.widget.VideoView;

import teldara.com.newsmaxapp.R;
import teldara.com.newsmaxapp.model.Item;
import teldara.com.newsmaxapp.presenters.DetailsDescriptionPresenter;

/**
 * Plays the Item that a recommendation card hands on in its "Item" extra, with its details over
 * the video.
 */
public class PlaybackOverlayActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_overlay);

        // The extra must be present, because the lines below use item without a null check and
        // would throw on a launch intent that lacks it.
        Item item = (Item) getIntent().getSerializableExtra("Item");

        DetailsDescriptionPresenter presenter = new DetailsDescriptionPresenter(this);
        // The content root is passed only as the parent, so the new details view can take its
        // context; it is not attached yet.
        AbstractDetailsDescriptionPresenter.ViewHolder details =
                presenter.onCreateViewHolder(findViewById(android.R.id.content));
        presenter.onBindViewHolder(details, item);
        // addContentView runs after setContentView, so the details are added after the layout and
        // drawn on top of the video.
        addContentView(details.view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(item.getUrl()));
        videoView.start();
    }
}
