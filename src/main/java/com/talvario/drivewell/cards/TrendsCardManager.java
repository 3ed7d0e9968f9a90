/*
 * Drives the dashboard card that shows the overall score trend, or a blank graph when there is too
 * little history. Each dashboard resume requests the TRENDS data from the app server through
 * PassThroughManager, whose observer passes each response to onScoreHistoryResponse. That method
 * picks one trend to show, switches between the list and the blank graph, and sets what a tap on
 * the overlay does. createView must run first, since it finds the views the other methods use.
 */
package com.talvario.drivewell.cards;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TrendsAdapter;
import com.talvario.drivewell.api.model.DateScore;
import com.talvario.drivewell.api.model.Trend;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.PassThroughManager;
import com.talvario.drivewell.types.v2.GetScoreHistoryResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TrendsCardManager extends DashboardCardManager {
    public static final String TAG = "TrendsCardManager";

    /**
     * Views found in createView; after any response exactly one of mOverallList and mBlankGraph is
     * visible.
     */
    ListView mOverallList;
    View mOverlay;
    LinearLayout mBlankGraph;

    public TrendsCardManager() {
        super(R.layout.trends_layout);
    }

    /**
     * Only onNext acts; errors are ignored, so the card stays unchanged.
     */
    private Observer<GetScoreHistoryResponse> getTrendsResponseHandler() {
        return new Observer<GetScoreHistoryResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetScoreHistoryResponse scorehistoryResponse) {
                onScoreHistoryResponse(scorehistoryResponse);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.TRENDS,
                getTrendsResponseHandler());
    }

    @Override
    public View createView() {
        super.createView();
        View v = mCardView;
        mOverallList = v.findViewById(R.id.overall_trend);
        mOverlay = v.findViewById(R.id.transparent_overlay);
        mBlankGraph = v.findViewById(R.id.blank_graph);

        TextView titleTV = v.findViewById(R.id.card_title);
        titleTV.setTypeface(titleTV.getTypeface(), Typeface.BOLD);

        return v;
    }

    /**
     * True while the blank graph is showing, which after a response means no usable overall trend
     * was found.
     */
    public boolean isBlank() {
        return mBlankGraph.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the list, shows the blank graph, and makes a tap on the overlay show a short no-trends
     * toast instead of opening the trends screen.
     */
    private void showEmptyGraph() {
        mOverallList.setVisibility(View.GONE);
        mBlankGraph.setVisibility(View.VISIBLE);
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.toast(TAG, mDashboard.getString(R.string.dash_no_trends), Toast.LENGTH_SHORT);
            }
        });
    }

    public void onScoreHistoryResponse(GetScoreHistoryResponse response) {
        ArrayList<Trend> scoreHistoryList = response.scores;
        if(scoreHistoryList.isEmpty()) {
            Log.i(TAG,"onScoreHistoryResponse: isEmpty");
            showEmptyGraph();
            return;
        }

        // keep the first overall trend that has more than one data point
        ArrayList<Trend> filteredScoreHistory = new ArrayList<>();
        // Only the first OVERALL trend with at least two points is kept: with OVERALL trends of 1
        // and 3 points, the 3-point one is shown on its own. A single point is treated like no
        // data.
        for(Trend trend: scoreHistoryList) {
            if(trend.handle == Trend.Handle.OVERALL) {
                List<DateScore> data = trend.data;
                if(data != null && !data.isEmpty()) {
                    if(trend.data.size() > 1) {
                        filteredScoreHistory.add(trend);
                        break;
                    }
                }
            }
        }

        Log.i(TAG, "onScoreHistoryResponse" + " empty=" + filteredScoreHistory.isEmpty() +
                " size=" + filteredScoreHistory.size());
        if (filteredScoreHistory.isEmpty()) {
            showEmptyGraph();
        } else {
            mOverallList.setVisibility(View.VISIBLE);
            mBlankGraph.setVisibility(View.GONE);
            // The adapter receives a one-element list that holds the chosen trend.
            TrendsAdapter trendsAdapter = new TrendsAdapter(mActivity.getApplicationContext(),R.layout.trends_item, filteredScoreHistory, true);
            mOverallList.setAdapter(trendsAdapter);
            // A tap opens TrendsFragment and sends a Trends-Tile analytics event.
            mOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.showFragment("TrendsFragment");
                    DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_dashboard, R.string.analytics_action_tap, "Trends-Tile", 0);
                }
            });
        }
    }
}
