/*
 * Builds a dialog view that shows HTML in a WebView, shows it in a borderless Dialog, and routes
 * link taps either to the app's own link handler or to an external browser. buildWebView inflates
 * the layout, loads the HTML through setHtml and wires the close button; showWebView then wraps
 * that view in a new Dialog. For the promo-code target in one package, handleLmPromo adds an email
 * form and replaces the close button's action, so buildWebView must run first because it sets
 * mCloseButton. mDialog is shared by the click listeners, link handling and resetDialog, and each
 * showWebView call replaces it.
 */
package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;


import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.NetworkCallback;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.util.EmailUtils;

/**
 * Sets up a WebView with HTML content and displays it in a dialog.
 */
public class DwWebViewClient extends WebViewClient {
    /**
     * Replaced by every showWebView call. The close listeners and shouldOverrideUrlLoading dismiss
     * whichever dialog is current when they run.
     */
    Dialog mDialog;
    DwApp mApp;
    Button mCloseButton;
    /**
     * Set only by handleLmPromo, so resetDialog does nothing unless the promo form was built.
     */
    StandardButtonHelper emailButton;
    String TAG = "DwWebViewClient";
    public DwWebViewClient(DwApp app) {
        mApp = app;
    }

    /**
     * mDialog is still unset here. The close listener reads it only when clicked, so showWebView
     * must run before the user can tap close.
     */
    public View buildWebView(String html) {
        LayoutInflater inflater = (LayoutInflater) mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fragment_dialog_web_view, null);

        setHtml(view, html);

        // set close button
        mCloseButton = (Button) view.findViewById(R.id.dialogCloseButton);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        return view;
    }


    /**
     * Shows the email field only when PREF_USER_SET_EMAIL is false or missing. A valid address is
     * written into the in-memory profile and pushed. The server callback only reports errors: HTTP
     * 400 is shown as an invalid address, and any other failure as a generic one.
     */
    public void handleLmPromo(View view) {
        // Starts a profile load so that mApp.mProfile may be filled in before submit is tapped. If
        // it is still null at that point, the submit does nothing.
        mApp.getModel().getAccountManager().loadProfile();
        final EditText emailView;
        LinearLayout emailInputLayout;

        emailInputLayout = (LinearLayout) view.findViewById(R.id.lm_email_input);
        emailView = (EditText) view.findViewById(R.id.dialogEmailEditText);
        emailButton = new StandardButtonHelper(view, R.id.lm_email_button, R.id.standardButtonText, R.id.standardButtonLoading);

        if(!mApp.getSharedPreferences().getBoolean("PREF_USER_SET_EMAIL",false)) {
            //email input will need to be shown
            emailInputLayout.setVisibility(View.VISIBLE);
        } else {
            //user has already entered an email address
            emailInputLayout.setVisibility(View.GONE);
        }

        // Set button to accept email
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailButton.setLoading(true);

                // Check to make sure the email entered is valid
                String email = emailView.getText().toString().trim();

                // An invalid address returns here while the button is still in its loading state.
                if (!EmailUtils.isValidEmail(email)) {
                    emailView.setError(mApp.getString(R.string.dash_email_dialog_invalid));

                    return;
                }

                // Push the updated profile
                CoreProfile profile = mApp.mProfile;
                if (profile != null) {
                    mApp.mProfile.email = email;
                    mApp.getModel().getAccountManager().pushProfile(mApp.mProfile, new NetworkCallback<Profile>() {
                        @Override
                        public void post(Profile result) {
                            if(!result.isSuccess) {
                                if (result.httpCode == 400) {
                                    emailView.setError(mApp.getString(R.string.dash_email_dialog_invalid));
                                } else {
                                    emailView.setError(mApp.getString(R.string.dash_email_dialog_failure));
                                }
                            }
                        }
                    });
                }
            }
        });

        // Set button to skip
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DwApplication.AppAnalyticsSingleton.sendAnalyticsResolved(mApp.getResources().getString(R.string.analytics_dashboard),
                        mApp.getResources().getString(R.string.analytics_action_dashboard_promo_dialog_close),
                        mApp.getResources().getString(R.string.analytics_actionlabel_action),
                        0);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Only acts while a dialog is showing and the promo form exists. It clears the loading state,
     * cancels the dialog and asks the app to show the promo-code target again.
     */
    public void resetDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            if (emailButton != null) {

                emailButton.setLoading(false);
                mDialog.cancel();
                mApp.showTargetView("TARGET_VIEW_PROMO_CODE");
            }

        }
    }

    public void setHtml(View view, String html) {
        WebView webView = (WebView) view.findViewById(R.id.dialogWebView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript is switched on or off by a boolean resource. Registering this client sends
        // link taps to shouldOverrideUrlLoading.
        webView.getSettings().setJavaScriptEnabled(mApp.getResources().getBoolean(R.bool.javaScriptEnabled));
        webView.setWebViewClient(this);
        // For null HTML the WebView is configured but never loaded.
        if (html != null) {
            //prefix every <img ... src="image"> whose source has no "/" with the webview assets folder
            if (html.contains("<img")) {
                int offest = 0;
                // Each pass starts at the end of the previous src value, so every image is visited
                // once. When no src=" follows an <img, srcLoc is -1 and the search stops.
                while ((offest = html.indexOf("<img", offest)) != -1) {
                    // The search can go past the current tag, so an <img> with no src borrows the
                    // src of a later element.
                    int srcLoc = html.indexOf("src=\"", offest);
                    if (srcLoc == -1) {
                        break;
                    }
                    int end = html.indexOf("\"", srcLoc + 6);
                    String srcVal = html.substring(srcLoc, end);
                    // srcVal starts with src=" and runs to the closing quote. For <img
                    // src="logo.png">, the value has no "/", so the assets-folder string is
                    // inserted after src=" and the tag becomes src="<folder>logo.png". An <img
                    // src="img/a.png"> is left unchanged.
                    if (!srcVal.contains("/")) {

                        String before = html.substring(0, srcLoc);
                        String after = html.substring(srcLoc);
                        after = after.replaceFirst("src=\"", "src=\"" + mApp.getString(R.string.webview_assets_folder));
                        html = new StringBuilder(before).append(after).toString();
                    }

                    offest = end;
                }
            }
            //load data and set encoding to UTF-8
            webView.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");
        }

    }

    /**
     * Every URL is reported as handled, so the WebView itself never navigates. Any open dialog is
     * closed first.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Hide dialog and show relevant activity
        if (mDialog != null) {
            mDialog.dismiss();
        }

        //Urls written as http://<scheme> are turned into <scheme>://
        if (url.startsWith("http://" + mApp.getString(R.string.drivewell_url_scheme).toLowerCase())){
            url = url.replace("http://" + mApp.getString(R.string.drivewell_url_scheme).toLowerCase(),
                    mApp.getString(R.string.drivewell_url_scheme).toLowerCase() + "://");
        }

        if (url.startsWith(mApp.getString(R.string.drivewell_url_scheme).toLowerCase())) {
            mApp.handleLink(Uri.parse(url));
        } else {
            //for external urls open the default browser
            mApp.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        // Link has been handled, so return true
        return true;
    }

    public void showWebView(View view, String targetView) {

        // A view can have only one parent. Detaching it lets the same view be shown again in a new
        // dialog without Android rejecting setContentView.
        if(view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        mDialog = new Dialog(mApp);

        // The promo flow runs only when the target is TARGET_VIEW_PROMO_CODE and the app's package
        // name equals this one value. For any other target or package the HTML is shown with just
        // the close button.
        if (targetView != null && targetView.equals("TARGET_VIEW_PROMO_CODE") && mApp.getPackageName().equals("com.example.partner.app")) {
            DwApplication.AppAnalyticsSingleton.sendAnalyticsResolved(mApp.getResources().getString(R.string.analytics_dashboard),
                    mApp.getResources().getString(R.string.analytics_action_dashboard_promo_dialog_open),
                    mApp.getResources().getString(R.string.analytics_actionlabel_action),
                    0);
            handleLmPromo(view);
        }

        // The title bar must be turned off before setContentView. The transparent window
        // background then lets the layout's own shape show.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }

}
