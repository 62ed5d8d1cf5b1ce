/*
 * Binds an Item into the Leanback details description: its title and description, plus a fixed
 * subtitle string read from resources through the stored context.
 */
package teldara.com.newsmaxapp.presenters;

import android.content.Context;
import android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter;

import teldara.com.newsmaxapp.R;
import teldara.com.newsmaxapp.model.Item;

public class DetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    private Context mContext;

    public DetailsDescriptionPresenter(Context context) {
        mContext = context;
    }

    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object itemData) {
        // Any object that is not an Item fails this cast, and a null item leaves the views as they
        // were.
        Item item = (Item) itemData;

        if (item != null) {
            viewHolder.getTitle().setText(item.getTitle());
            viewHolder.getBody().setText(item.getDescription());
            viewHolder.getSubtitle().setText(mContext.getResources().getString(R.string.studio));
        }
    }
}
