package com.talvario.drivewell.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.FragmentClickListener;
import com.talvario.drivewell.app.registrationFields.EmailField;

/**
 * A tappable line of the registration page (style "clickableTv"): its text from the style, added
 * to the page's fields. A tap opens the style's URL, or, with none, tells why the e-mail address
 * (the field before it) is asked for and puts the cursor in that field.
 */
public class ClickableTv {
    private final TextView mTv;
    private final String mUrl;
    private final Context mContext;
    private final EmailField mEmailField;

    public ClickableTv(String tvType, int textResId, String text, String url, boolean positionBelowButton,
            boolean hideWithFacebook, Context context, RegistrationFragment registrationFragment,
            EmailField emailField, LayoutInflater inflater, View fragmentView) {
        mUrl = url;
        mContext = context;
        mEmailField = emailField;
        mTv = new TextView(context);
        mTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        if (textResId != 0) {
            mTv.setText(textResId);
        } else {
            mTv.setText(text);
        }
        mTv.setPaintFlags(mTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTv.setOnClickListener(new FragmentClickListener(1, this));
        // Lines listed after the page's button in the style array come after it on the page too.
        LinearLayout registerLayout = fragmentView.findViewById(R.id.registerLayout);
        registerLayout.addView(mTv);
    }

    public TextView getTv() {
        return mTv;
    }

    public static void onWhyEmailClicked(ClickableTv clickableTv, View view) {
        if (!TextUtils.isEmpty(clickableTv.mUrl)) {
            clickableTv.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickableTv.mUrl)));
            return;
        }
        new AlertDialog.Builder(clickableTv.mContext)
                .setTitle(clickableTv.mTv.getText())
                .setMessage(R.string.profile_edit_email_additional_info)
                .setPositiveButton(R.string.ok, null)
                .show();
        if (clickableTv.mEmailField != null && clickableTv.mEmailField.mEmailEditText != null) {
            clickableTv.mEmailField.mEmailEditText.requestFocus();
        }
    }
}
