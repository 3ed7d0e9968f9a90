/*
 * Shows a badge in a full-screen, untitled dialog with a title, message, summary and image, styled
 * in color when the badge is achieved and in gray otherwise. newInstance fills the fields before
 * the fragment is shown, onAttach keeps the host activity, and onCreateDialog inflates the layout,
 * binds the text and picks the styling. The share button appears only for achieved badges with
 * sharing enabled; tapping it builds share text from marketing materials and hands it, with the
 * screenshot area view, to the host activity.
 */
package com.talvario.drivewell.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.app.TabActivity;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;

public class BadgeDialog extends DialogFragment {
    String TAG = "BadgeDialog";

    String mTitle;
    String mMessage;
    String mUrl;
    String mSummary;
    boolean mIsAchieved;
    Context mContext;
    /**
     * Set in onAttach by casting the host, so the dialog can only be attached to a TabActivity;
     * any other host throws ClassCastException.
     */
    private TabActivity mShareActivity;
    TextView dialogTitle;
    ImageView dialogBadgeImage;
    TextView dialogMessage;
    TextView dialogSummary;
    Button closeButton;
    LinearLayout bottomLayout;
    boolean mShareEnabled;
    ImageView mShareButton;
    /**
     * Found only when sharing is enabled, otherwise left null.
     */
    private View mScreenShotView;

    public void dismissDialog(View v) {
        dismiss();
    }

    /**
     * Resolves three marketing keys; the SHARE_TEXT_BADGE text is used as a format string whose
     * first placeholder receives mTitle.
     */
    private void shareBadge(View v) {
        Activity activity = getActivity();
        MarketingMaterialsManager materialsManager = MarketingMaterialsManager.get(activity);
        // Sharing is skipped when no host activity has been attached yet.
        if (mShareActivity != null) {
            String shareSubject = materialsManager.resolve("SHARE_TITLE_BADGE").text;
            String shareURL = materialsManager.resolve("SHARE_URL").text;
            String shareBadgeMessage = String.format(materialsManager.resolve("SHARE_TEXT_BADGE").text, mTitle);
            mShareActivity.share(shareSubject, shareURL, shareBadgeMessage, mScreenShotView);
        }
    }

    public String getTitle() {
        return mTitle;
    }


    /**
     * Null arguments are replaced by default texts and the message is trimmed. Sharing needs both
     * flags, so enableShare true with achieved false gives no share button.
     */
    public static BadgeDialog newInstance(@Nullable String title, String message, String badgeURL, String badgeSummary, boolean achieved, boolean enableShare) {
        BadgeDialog badgeDialog = new BadgeDialog();
        badgeDialog.mTitle = title == null ? "No titile" : title;
        badgeDialog.mMessage = message != null ? message.trim() : "No message";
        // A null URL is replaced by a fixed fallback image address.
        badgeDialog.mUrl = badgeURL == null ? "https://encrypted-tbn1.gstatic.com/images?q=tbn:ANd9GcQPMmWMkmz6gsijN-HgEnRGJYydxV-82vsPuC3J3sgW9QffV9H9" : badgeURL;
        badgeDialog.mSummary = badgeSummary == null ? "No summary" : badgeSummary;
        badgeDialog.mIsAchieved = achieved;
        badgeDialog.mShareEnabled = enableShare && achieved;
        return badgeDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mShareActivity = (TabActivity) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Window features have to be requested before setContentView adds content, so this order
        // cannot be swapped.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.fragment_dialog_badge);

        // A transparent window background lets the layout's own drawables form the visible shape
        // of the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        closeButton = (Button) dialog.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this::dismissDialog);

        mShareButton = dialog.findViewById(R.id.share_button);
        if (mShareEnabled) {
            mShareButton.setVisibility(View.VISIBLE);
            mScreenShotView = dialog.findViewById(R.id.screenshot_area);
        } else {
            mShareButton.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; a GONE view receives no clicks,
        // so sharing stays unreachable.
        mShareButton.setOnClickListener(this::shareBadge);

        dialogBadgeImage = (ImageView) dialog.findViewById(R.id.dialog_badge_image);
        dialogTitle = (TextView) dialog.findViewById(R.id.title);
        dialogTitle.setText(mTitle);
        dialogMessage = (TextView) dialog.findViewById(R.id.message_dialog);
        dialogMessage.setText(mMessage);
        dialogSummary = (TextView) dialog.findViewById(R.id.summaryDialog);
        dialogSummary.setText(mSummary);

        View shareLayout = dialog.findViewById(R.id.share_layout);
        bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottom_layout);


        if (mIsAchieved) {
            shareLayout.setBackgroundResource(R.drawable.badge_dialog_title);
            dialogTitle.setBackgroundResource(R.drawable.badge_dialog_title);
            bottomLayout.setBackgroundResource(R.drawable.badge_dialog_bottom);
            closeButton.setBackgroundResource(R.drawable.badge_dialog_close);
            // Glide loads mUrl asynchronously into the image; unachieved badges show a local
            // placeholder, and mUrl is not loaded for them.
            Glide.with(mContext).load(mUrl).into(dialogBadgeImage);
        } else {
            shareLayout.setBackgroundResource(R.drawable.badge_dialog_title_gray);
            dialogTitle.setBackgroundResource(R.drawable.badge_dialog_title_gray);
            bottomLayout.setBackgroundResource(R.drawable.badge_dialog_bottom_gray);
            closeButton.setBackgroundResource(R.drawable.badge_dialog_close_gray);
            dialogBadgeImage.setImageResource(R.drawable.achievement_no_data);
        }

        return dialog;
    }
}
