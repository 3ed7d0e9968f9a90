/*
 * Drives the dashboard card that lists the user's distraction, speeding and braking streaks, and
 * hides the card when there are none to show. Each dashboard resume either requests streak data
 * from the app server through PassThroughManager, whose observer hands each response to
 * onStreaksResponse, or, under TW scoring, calls onStreaksResponse with null. onStreaksResponse
 * filters the streaks, fills the card's RecyclerView and sets what a tap on the transparent
 * overlay does. createView must run first, since onStreaksResponse works on mCardView.
 */
package com.talvario.drivewell.cards;

import androidx.core.content.ContextCompat;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.StreaksRecyclerAdapter;
import com.talvario.drivewell.api.model.Streak;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.PassThroughManager;
import com.talvario.drivewell.types.v2.GetStreaksResponse;
import com.talvario.sdk.CLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class StreaksCardManager extends DashboardCardManager {
    public static String TAG = StreaksCardManager.class.getSimpleName();

    public StreaksCardManager() {
        super(R.layout.streaks_layout);
    }

    /**
     * Only onNext acts; errors are ignored, so a failed request leaves the card as it was last
     * drawn.
     */
    private Observer<GetStreaksResponse> getStreaksResponseHandler() {
        return new Observer<GetStreaksResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetStreaksResponse streaksResponse) {
                onStreaksResponse(streaksResponse);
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

        // Under TW scoring no request is made, and the null response hides the card.
        if(!mModel.getAccountManager().isTwScoring()) {
            PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.STREAKS,
                    getStreaksResponseHandler());
        } else {
            // TW
            onStreaksResponse(null);
        }
    }

    @Override
    public View createView() {
        super.createView();
        View v = mCardView;
        TextView titleTV = v.findViewById(R.id.card_title);

        titleTV.setTypeface(titleTV.getTypeface(), Typeface.BOLD);
        return v;
    }

    public void onStreaksResponse(GetStreaksResponse response) {
        // The card is hidden for a null response and whenever TW scoring is on, even if server
        // data did arrive.
        if (response == null || mModel.getAccountManager().isTwScoring()) {
            CLog.v(TAG,"No streaks");
            mCardView.setVisibility(View.GONE);
            return;
        }

        List<Streak> streaksList = response.streaks;
        boolean setOnclickListener = false;
        View overLayView = mCardView.findViewById(R.id.transparent_overlay);

        if (streaksList != null && streaksList.size() > 0) {
            // we have streaks to display
            ArrayList<Streak> streaks = new ArrayList<>();
            // Only the three handled types are kept; other handles match no case and are dropped.
            // Any kept streak with a best record of at least one trip turns on the tap that opens
            // the detail view.
            for (Streak item : (ArrayList<Streak>) streaksList) {
                switch (item.handle) {
                    case DISTRACTION:
                    case SPEEDING:
                    case BRAKING:
                            streaks.add(item);
                            if(item.best != null && item.best.tripCount > 0) {
                                setOnclickListener = true; // at least have a single best score to warrant onClicklistener
                            }
                }
            }
            RecyclerView streaksRecyclerView = mCardView.findViewById(R.id.streaks_list);

            // The list is laid out vertically, has nested scrolling turned off, and uses a
            // horizontal divider drawable between rows.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            streaksRecyclerView.setLayoutManager(mLayoutManager);
            streaksRecyclerView.setNestedScrollingEnabled(false);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(streaksRecyclerView.getContext(), LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity.getApplicationContext(), R.drawable.horizontal_divider));
            streaksRecyclerView.addItemDecoration(dividerItemDecoration);

            // Filtering can leave this list empty while the card stays visible.
            StreaksRecyclerAdapter mAdapter = new StreaksRecyclerAdapter(streaks, mActivity.getApplicationContext(), true, mActivity.isMilesPreferred());
            streaksRecyclerView.setAdapter(mAdapter);

            // With at least one best record a tap opens StreaksFragment; otherwise it shows the
            // long no-streaks toast. Both taps send the same Streaks-Tile analytics event.
            if(setOnclickListener) {
                overLayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.showFragment("StreaksFragment");
                        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_dashboard, R.string.analytics_action_tap, "Streaks-Tile", 0);
                    }
                });
            } else {
                overLayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.toast(TAG, mDashboard.getString(R.string.dash_no_streaks), Toast.LENGTH_LONG);
                        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_dashboard, R.string.analytics_action_tap, "Streaks-Tile", 0);
                    }
                });
            }
        } else {
            CLog.v(TAG,"No streaks");
            mCardView.setVisibility(View.GONE);
        }
    }
}
