/*
 * Feeds badge rows to a list or grid, each showing a title, progress and an image, and opening a
 * BadgeDialog on tap. The displayBadgeProgressAsBar resource is read once in the constructor and
 * decides how progress is drawn. It is either a ProgressBar or an image drawn by RatingBarAdapter,
 * and getView shows one and hides the other. Before display, each badge may be swapped for the
 * copy returned by MarketingMaterialsManager.fill. Achieved badges load their image through Glide;
 * others show a placeholder.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Badge;
import com.talvario.drivewell.app.TabActivity;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;
import com.talvario.drivewell.widgets.BadgeDialog;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;

import java.util.List;

public class BadgeAdapter extends BaseAdapter {
    final TabActivity mActivity;
    final List<Badge> badges;
    final Context context;
    RatingBarAdapter mRatingAdapter;
    final Model mModel;

    public static String TAG= "BadgeAdapter";

    final boolean mDisplayBadgeProgressAsBar;

    public BadgeAdapter(Context context, List<Badge> badges, TabActivity activity, Model model) {
        this.badges = badges;
        this.context = context;
        this.mActivity = activity;
        mModel = model;

        // The rating adapter is built only when bars are off, and only the matching branch of
        // getView reads it, so it stays null in bar mode.
        mDisplayBadgeProgressAsBar = context.getResources().getBoolean(R.bool.displayBadgeProgressAsBar);
        if (!mDisplayBadgeProgressAsBar) {
            mRatingAdapter =
                    new RatingBarAdapter(
                            context, R.drawable.pin_above_rating_no_data);
        }
    }


    @Override
    public int getCount() {
        return badges.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views cached in the tag, while a recycled row reads
        // them back. Every field below must therefore be set on each call, or the previous badge
        // would show through.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater)
                            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.badge_item, null);
            holder = new ViewHolder();
            holder.badgeImage = (ImageView)convertView.findViewById(R.id.badge_image);
            holder.badgeTitle = (TextView)convertView.findViewById(R.id.badge_title);
            holder.badgeProgressImage = (ImageView)convertView.findViewById(R.id.badge_progressbar_image);
            holder.badgeProgressBar = (ProgressBar)convertView.findViewById(R.id.badge_progressbar_bar);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Get the current badge.
        Badge badge =  badges.get(position);

        Badge newBadge = MarketingMaterialsManager.get(mActivity).fill(badge);
        // use the filled badge when there is one
        if (newBadge != null) {
            badge = newBadge;
        }

        if(badge.title == null) {
            holder.badgeTitle.setText(R.string.badge_title_not_available);
        }
        else {
            holder.badgeTitle.setText(badge.title);
        }

        // populate progress bar
        if (mDisplayBadgeProgressAsBar) {
            holder.badgeProgressBar.setProgress(badge.progress);
            // With the default maximum of 100, the secondary layer is filled to the end, so the
            // whole track stays drawn behind the primary progress.
            holder.badgeProgressBar.setSecondaryProgress(100);
            holder.badgeProgressBar.setVisibility(View.VISIBLE);
            holder.badgeProgressImage.setVisibility(View.GONE);
        } else { // ratings bar
            mRatingAdapter.setProgress(badge.progress, holder.badgeProgressImage);
            holder.badgeProgressImage.setVisibility(View.VISIBLE);
            holder.badgeProgressBar.setVisibility(View.GONE);
        }

        if (badge.isAchieved()) {
                Glide.with(mActivity.getApplicationContext())
                        .load(badge.achievedUrl)
                        .fitCenter()
                        .into(holder.badgeImage);

            if(badge.achievedUrl == null) {
                holder.badgeImage.setImageResource(R.drawable.achievement_no_data);
            }
        }
        else{
            // Clearing cancels any pending Glide load on a recycled view, so a late image from an
            // earlier achieved badge cannot replace the placeholder.
            Glide.with(mActivity.getApplicationContext()).clear(holder.badgeImage);
            holder.badgeImage.setImageResource(R.drawable.achievement_no_data);
        }


        // A new listener per call captures the current position. The dialog gets the title, text,
        // image URL, summary, achieved state and share setting. It is shown under TAG, and the
        // dialog object is also posted on the bus for any subscriber.
        convertView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final androidx.fragment.app.FragmentManager fm = mActivity.getSupportFragmentManager();
                        DialogFragment dialog = BadgeDialog.newInstance(badges.get(position).title, badges.get(position).text, badges.get(position).achievedUrl, badges.get(position).summary, badges.get(position).isAchieved(), mActivity.isShareEnabled());
                        dialog.show(fm, TAG);
                        BusProvider.getInstance().post(dialog);
                    }
                }
        );

        return convertView;
    }

    public static class ViewHolder {
        ImageView badgeImage;
        TextView badgeTitle;
        ImageView badgeProgressImage;
        ProgressBar badgeProgressBar;
    }
}
