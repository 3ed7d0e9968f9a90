/*
 * Dashboard card that draws a personal-insights chart in a WebView. Resume requests the data, and
 * the response is stored in insightsData before an HTML template from the marketing materials is
 * loaded. When the page finishes, a client calls displayChart() and starts polling the page width
 * every 100 ms, up to ten tries. Once the width is non-zero, the data, the localized strings and
 * the unit flag are injected as JavaScript globals and displayChart() runs again. A transparent
 * overlay takes taps and opens the insights screen.
 */
package com.talvario.drivewell.cards;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.PassThroughManager;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.v2.GetPersonalInsightsResponse;
import com.talvario.drivewell.widgets.DwWebViewClient;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PersonalInsightsCardManager  extends DashboardCardManager {
    public static final String TAG = "PersonalInsightsCardManager";
    /**
     * Null until the first response. actOnWidth reads it, and the HTML is loaded only after this
     * field is set.
     */
    private GetPersonalInsightsResponse insightsData = null;
    private WebView webView;
    private View mOverlay;

    public PersonalInsightsCardManager() {
        super(R.layout.personal_insights_layout);
    } // constructor

    @Override
    public View createView() {
        // The parent call must come first, because mCardView is read right after it.
        super.createView();

        webView = mCardView.findViewById(R.id.chart_webview);
        mOverlay = mCardView.findViewById(R.id.transparent_overlay);
        TextView tv = mCardView.findViewById(R.id.card_title);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        // The layout's own title stays unless a marketing text resolves for this key.
        MarketingMaterial programStatusMarketing = mMarketing.resolve("PERSONAL_INSIGHTS_TITLE");
        if (programStatusMarketing != null)
            tv.setText(programStatusMarketing.text);

        // The overlay sits over the WebView, so taps open the insights fragment instead of
        // reaching the page.
        mOverlay.setOnClickListener(view -> onInsightsCardClicked(view));
        return mCardView;
    }

    public void onInsightsCardClicked(View view) {
        mActivity.showFragment("PersonalInsightsFragment");
    }

    private Observer<GetPersonalInsightsResponse> getPersonalInsightsHandler() {
        // Errors and completion are ignored. Only onNext acts, so a failed request leaves the card
        // unchanged.
        return new  Observer<GetPersonalInsightsResponse>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onComplete() { }

            @Override
            public void onNext(GetPersonalInsightsResponse getPersonalInsightsResponse) {
                onPersonalInsightsResponse(getPersonalInsightsResponse);
            }
        };
    }

    public void actOnWidth(int width, int load_iters) {
        // A width of 0 means the page is not laid out yet. The check is retried after 100 ms with
        // the next iteration count.
        if (width == 0) { // still loading, try again shortly
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkWebViewWidth(load_iters+1);
                }
            }, 100);
        } else { // load data into webview for display
            Gson gson = GsonHelper.getGson();
            // Builds a script such as "events = [...], drives = [...];", with both lists
            // serialized by the shared Gson. The optional dictionaries, the unit flag and the
            // final displayChart() call are then appended in order.
            String jsData = String.format("events = %s, drives = %s;", gson.toJson(insightsData.events), gson.toJson(insightsData.drives));
            MarketingMaterial programStatusMarketing = mMarketing.resolve("PERSONAL_INSIGHTS_EVENTS_DICT_STRING");
            MarketingMaterial programStatusMarketing2 = mMarketing.resolve("PERSONAL_INSIGHTS_TEXT_DICT_STRING");
            if (programStatusMarketing != null)
                jsData += String.format("event_type_strings = %s; ", programStatusMarketing.text);
            if (programStatusMarketing2 != null)
                jsData += String.format("localized_strings = %s; ", programStatusMarketing2.text);
            if (mActivity.isMilesPreferred())
                jsData += String.format("use_miles = true; ");
            else
                jsData += String.format("use_miles = false; ");
            jsData += "displayChart();";
            webView.evaluateJavascript(jsData, null);
        }
    };

    /**
     * Starting from 0, at most ten width checks run, 100 ms apart, so the chart gets about one
     * second to get a width before polling gives up.
     */
    public void checkWebViewWidth(final int load_iters) {
        final int maxIters = 10;
        if (load_iters < maxIters) {
            webView.evaluateJavascript("(function() { return window.innerWidth; })();",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // The JavaScript number comes back as a string and is parsed here
                            // before it is passed on.
                            actOnWidth(Integer.parseInt(s), load_iters);
                        }
                    });
        }
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.PERSONALINSIGHTS,
                getPersonalInsightsHandler());
    } // onDashboardResumed()

    public void onPersonalInsightsResponse(GetPersonalInsightsResponse getPersonalInsightsResponse) {
        insightsData = getPersonalInsightsResponse;
        // The loop runs only for period 1. It stops at the first template found, and with no
        // template the WebView is left as it was.
        for (int period = 1; period <= 1; period++) {
            MarketingMaterial programStatusMarketing = mMarketing.resolve(String.format("PERSONAL_INSIGHTS_CHART_%d_HTML", period));
            if (programStatusMarketing != null) {
                webView.setWebViewClient(new PersonalInsightsWebViewClient());
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // The HTML is loaded from a string with no base URL, as UTF-8 text/html.
                webView.loadDataWithBaseURL(null, programStatusMarketing.text, "text/html", "UTF-8", null);
                break;
            }
        }
    } // onPersonalInsightsResponse()

    public class PersonalInsightsWebViewClient extends DwWebViewClient {
        public PersonalInsightsWebViewClient() {
            super(PersonalInsightsCardManager.this.mActivity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // displayChart() is called once as soon as the page loads, and polling starts at
            // iteration 0 to inject the data.
            view.evaluateJavascript("displayChart();", null);
            checkWebViewWidth(0);
        }
    }
}
