package com.talvario.drivewell.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.PersonalInsightsFragment.ChartContent;
import com.talvario.drivewell.app.PersonalInsightsJSInterface;
import com.talvario.drivewell.types.v2.GetPersonalInsightsResponse;
import com.talvario.drivewell.widgets.DwWebViewClient;
import com.talvario.sdk.Model;
import com.talvario.sdk.util.GsonHelper;

import java.util.List;

/**
 * One row per personal insights chart: its title, its chart page (fed with the response's events
 * and drives once loaded) and an info button that shows the chart's description.
 */
public class PersonalInsightsAdapter extends ArrayAdapter<ChartContent> {
    public static final String TAG = "PersonalInsightsAdapter";
    private final int resource;
    private final GetPersonalInsightsResponse response;
    private final DwApp activity;

    public PersonalInsightsAdapter(Context context, int resource, List<ChartContent> charts, GetPersonalInsightsResponse response, DwApp activity, Model model) {
        super(context, resource, charts);
        this.resource = resource;
        this.response = response;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ChartContent chart = getItem(position);
        ((TextView) view.findViewById(R.id.chart_title)).setText(chart.title);
        Button info = view.findViewById(R.id.chart_infobutton);
        info.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setTitle(chart.popup_title)
                .setMessage(chart.description)
                .setPositiveButton(R.string.OK, (dialog, which) -> dialog.dismiss())
                .show());
        WebView webView = view.findViewById(R.id.chart_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PersonalInsightsJSInterface(), "Android");
        webView.setWebViewClient(new DwWebViewClient(activity) {
            @Override
            public void onPageFinished(WebView page, String url) {
                super.onPageFinished(page, url);
                String jsData = String.format("events = %s, drives = %s; use_miles = %s; displayChart();",
                        GsonHelper.getGson().toJson(response.events), GsonHelper.getGson().toJson(response.drives),
                        activity.isMilesPreferred());
                page.evaluateJavascript(jsData, null);
            }
        });
        webView.loadDataWithBaseURL(null, chart.html, "text/html", "UTF-8", null);
        return view;
    }
}
