/*
 * Feeds a RecyclerView with the entries of one announcement, one row for each element of
 * announcement.h(). Each row is inflated from the new-feature item layout. Binding fills the row's
 * title, description and image from the entry at that position, which getItem looks up again on
 * every use. When announcement.l() is false the image comes from the announcement cache. When it
 * is true the image view is hidden.
 */
package app.survey.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.instabug.library.util.BitmapUtils;
import com.instabug.survey.R;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.e.c.c_2;
import com.instabug.survey.e.c.e_2;

public final class AnnouncementAdapter2 extends RecyclerView.Adapter {
    /**
     * Source of every row; getItemCount treats a null announcement or a null h() as zero rows.
     */
    public final c_2 announcement;
    public final LayoutInflater inflater;

    /**
     * Keeps the three views of one row so binding need not search the layout again; findViewById
     * gives null for an id the layout lacks, which is why binding checks each view.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionView;
        public final ImageView imageView;
        public final TextView titleView;

        public ItemViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.new_feature_title);
            this.descriptionView = (TextView) view.findViewById(R.id.new_feature_description);
            this.imageView = (ImageView) view.findViewById(R.id.new_feature_img);
        }
    }

    public AnnouncementAdapter2(FragmentActivity activity, c_2 announcement) {
        this.inflater = LayoutInflater.from(activity);
        this.announcement = announcement;
    }

    /**
     * Returns the entry at position i, or null when h() is null.
     */
    public final e_2 getItem(int i) {
        c_2 announcement = this.announcement;
        if (announcement.h() == null) {
            return null;
        }
        return (e_2) announcement.h().get(i);
    }

    @Override
    public final int getItemCount() {
        c_2 announcement = this.announcement;
        if (announcement == null || announcement.h() == null) {
            return 0;
        }
        return announcement.h().size();
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        if (getItem(i) != null) {
            TextView titleView = itemViewHolder.titleView;
            if (titleView != null) {
                // A null title is set as empty text so a recycled row never keeps the previous
                // row's text.
                titleView.setText(getItem(i).e() != null ? getItem(i).e() : "");
            }
            TextView descriptionView = itemViewHolder.descriptionView;
            if (descriptionView != null) {
                descriptionView.setText(getItem(i).a() != null ? getItem(i).a() : "");
            }
        }
        if (getItem(i) != null) {
            c_2 announcement = this.announcement;
            if (announcement != null) {
                // The placeholder is both the fallback if loading fails and the image shown when
                // nothing is cached.
                int i2 = R.drawable.ibg_survey_ic_star_icon_placholder;
                if (!announcement.l()) {
                    // The asset is looked up by announcement.g() with the entry's d(); a null
                    // result falls through to the placeholder below.
                    String announcementAsset = AnnouncementCacheManager.getAnnouncementAsset(announcement.g(), getItem(i).d());
                    ImageView imageView = itemViewHolder.imageView;
                    if (imageView != null) {
                        if (announcementAsset != null) {
                            BitmapUtils.loadBitmapWithFallback(announcementAsset, imageView, i2);
                            return;
                        } else {
                            imageView.setImageResource(i2);
                            return;
                        }
                    }
                    return;
                }
                ImageView imageView = itemViewHolder.imageView;
                if (imageView != null) {
                    // 8 is View.GONE, so the image is hidden and takes no space in the row.
                    imageView.setVisibility(8);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout params resolve.
        int i2 = R.layout.instabug_announcement_new_feature_item;
        return new ItemViewHolder(this.inflater.inflate(i2, viewGroup, false));
    }
}
