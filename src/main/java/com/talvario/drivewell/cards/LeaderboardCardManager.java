/*
 * Shows the friends leaderboard as a horizontal list on a dashboard card. createView makes the
 * overlay open the full leaderboard screen and bolds the title. On each resume the card asks
 * PassThroughManager for the friends leaderboard, passing an RxJava Observer. onNext rebuilds the
 * list from the leaderboard's categories, and onError records the exception and leaves the card
 * unchanged.
 */
package com.talvario.drivewell.cards;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.LeaderboardRecyclerAdapter;
import com.talvario.drivewell.api.model.Category;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.PassThroughManager;
import com.talvario.drivewell.types.Leaderboard;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LeaderboardCardManager extends DashboardCardManager {

    public static String TAG = "LeaderboardCardManager";

    TextView leaderboardsTitle;

    public LeaderboardCardManager() {
        super(R.layout.leaderboards_layout);
    }

    @Override
    public View createView() {
        super.createView();

        View clickableOverlay = mCardView.findViewById(R.id.transparent_overlay);
        // Taps on the overlay view are routed to onOverlayClicked, which opens the leaderboard
        // fragment.
        clickableOverlay.setOnClickListener(v -> {
            onOverlayClicked(v);
        });

        leaderboardsTitle = (TextView) mCardView.findViewById(R.id.leaderboard_title);
        leaderboardsTitle.setTypeface(leaderboardsTitle.getTypeface(),Typeface.BOLD);

        return mCardView;
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();


        // A new request goes out on every resume, so the list is rebuilt each time the dashboard
        // returns.
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.LOAD_FRIENDS_LEADERBOARD, getLoadLeaderBoardResponseHandler());
    }

    /**
     * A fresh Observer is made per request; onSubscribe and onComplete do nothing, and the
     * subscription is not kept.
     */
    private Observer<Leaderboard> getLoadLeaderBoardResponseHandler() {
        return new Observer<Leaderboard>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Leaderboard leaderboard) {
                onLeaderboardLoaded(leaderboard);
            }

            @Override
            public void onError(Throwable e) {

                // Failures are only reported to Crashlytics and the log, so the user sees whatever
                // the list last showed.
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Each load makes a new horizontal layout manager and adapter rather than updating the
     * existing ones, and the categories list is handed to the adapter as is.
     */
    public void onLeaderboardLoaded(Leaderboard leaderboard) {
        RecyclerView dashLeaderboardList = (RecyclerView) mCardView.findViewById(R.id.dash_leaderboard_list);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        dashLeaderboardList.setLayoutManager(llm);
        List<Category> leaderboardTable = leaderboard.categories;
        RecyclerView.Adapter<LeaderboardRecyclerAdapter.LeaderboardHolder> adapter = new LeaderboardRecyclerAdapter(leaderboardTable, mActivity.getApplicationContext());
        dashLeaderboardList.setAdapter(adapter);
    }

    public void onOverlayClicked(View v) {
        // The fragment is opened by its name string, which has to match the name the activity's
        // showFragment recognizes.
        mActivity.showFragment("VariableLeaderboardFragment");
        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_dashboard, R.string.analytics_action_tap, "Leaderboard-Tile", 0);
    }
}
