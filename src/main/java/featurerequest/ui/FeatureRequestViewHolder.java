/*
 * Row holder for one feature request list item: the constructor looks up the row's widgets once,
 * so a recycled row can be restyled without repeated lookups. applyStatusColor tints the status
 * label, and updateVoteState restyles the vote button, icon and texts from the voted flag and the
 * current Instabug theme. The adapter in this package creates one holder per inflated row and
 * keeps it as the row view's tag.
 */
package featurerequest.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import callback.FeatureRequestCallback;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.d.b_2;
import com.instabug.featuresrequest.ui.custom.IbFrRippleView;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.util.AttrResolver;
import com.instabug.library.util.DrawableUtils;

public final class FeatureRequestViewHolder {

    public final View itemView;
    public final FeatureRequestCallback listener;
    public final TextView titleText;
    public final TextView statusText;
    public final TextView voteCountText;
    public final TextView commentCountText;
    public final TextView dateText;
    public final TextView voteText;
    public final ImageView voteIcon;
    public final IbFrRippleView voteButton;

    public FeatureRequestViewHolder(View itemView, FeatureRequestCallback listener) {
        this.itemView = itemView;
        this.listener = listener;

        // findViewById returns null when the layout lacks an id, which is why the binding code
        // null-checks these fields before use.
        voteText = itemView.findViewById(R.id.instabug_txt_feature_request_vote_txt);
        voteIcon = itemView.findViewById(R.id.instabug_txt_feature_request_vote_icon);
        titleText = itemView.findViewById(R.id.instabug_txt_feature_request_title);
        voteCountText = itemView.findViewById(R.id.instabug_txt_feature_request_vote_count);
        commentCountText = itemView.findViewById(R.id.instabug_txt_feature_request_comment_count);
        statusText = itemView.findViewById(R.id.instabug_txt_feature_request_status);
        dateText = itemView.findViewById(R.id.instabug_txt_feature_request_date);
        voteButton = itemView.findViewById(R.id.ib_btn_fr_vote);
    }

    /**
     * Prefers the request's own color string, parsed by Color.parseColor (for example "#FF0000"
     * gives opaque red, and an unparsable string throws IllegalArgumentException). When that
     * string is null, it falls back to the colorId resource passed by the adapter for the
     * request's status.
     */
    public static void applyStatusColor(b_2 request, FeatureRequestViewHolder holder, Context context, int colorId) {
        String statusColorName = request.a();
        TextView statusText = holder.statusText;
        if (statusColorName != null) {
            DrawableUtils.setColor(statusText, Color.parseColor(request.a()));
        } else {
            DrawableUtils.setColor(statusText, ContextCompat.getColor(context, colorId));
        }
    }

    /**
     * isVoted is unboxed, so it must not be null. Every style is set again in both branches
     * because a recycled row may still carry the other state's colors.
     */
    public void updateVoteState(Boolean isVoted) {
        if (voteIcon != null && voteText != null && voteCountText != null) {
            // The arrow drawable is reloaded on each call before it is tinted below.
            Drawable drawable = AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ibg_fr_ic_vote_arrow);
            voteIcon.setImageDrawable(drawable);
            // Voted: white icon and texts on a button filled with the Instabug primary color.
            if (isVoted) {
                voteIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_white));
                DrawableUtils.setColor(voteButton, Instabug.getPrimaryColor());
                voteCountText.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.white));
                voteText.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.white));
            } else {
                // Resolves android.R.color.white to a color value, like the voted branch which
                // passes a color.
                DrawableUtils.setColor(voteButton, ContextCompat.getColor(itemView.getContext(), android.R.color.white));
                // Not voted, light theme: the icon and texts all use the loading-text color
                // resource.
                if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
                    voteIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_color_ptr_loading_txt));
                    voteCountText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_color_ptr_loading_txt));
                    voteText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_color_ptr_loading_txt));
                } else {
                    // Dark theme: the icon uses a fixed dark vote color, while the texts take the
                    // theme's instabug_fr_text_color attribute.
                    voteIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.ib_fr_vote_text_dark));
                    voteCountText.setTextColor(AttrResolver.getColor(itemView.getContext(), R.attr.instabug_fr_text_color));
                    voteText.setTextColor(AttrResolver.getColor(itemView.getContext(), R.attr.instabug_fr_text_color));
                }
            }
        }
    }
}
