/*
 * Stand-in for leanback's AbstractDetailsDescriptionPresenter (leanback-v17 is not served): a
 * title, subtitle and body, one above the other, made in code.
 */
package android.support.v17.leanback.widget;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractDetailsDescriptionPresenter {

    public static class ViewHolder {
        public final LinearLayout view;
        private final TextView mTitle;
        private final TextView mSubtitle;
        private final TextView mBody;

        ViewHolder(LinearLayout view) {
            this.view = view;
            mTitle = add(view);
            mSubtitle = add(view);
            mBody = add(view);
        }

        private static TextView add(LinearLayout view) {
            TextView text = new TextView(view.getContext());
            view.addView(text);
            return text;
        }

        public TextView getTitle() {
            return mTitle;
        }

        public TextView getSubtitle() {
            return mSubtitle;
        }

        public TextView getBody() {
            return mBody;
        }
    }

    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        return new ViewHolder(view);
    }

    /**
     * The stub only calls onBindDescription. Leanback also hides a title, subtitle or body whose
     * text is empty, whereas here the empty TextViews stay visible.
     */
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        onBindDescription(viewHolder, item);
    }

    protected abstract void onBindDescription(ViewHolder viewHolder, Object item);
}
