/*
 * Drives the dashboard's achievements tile: it inflates the card, bolds its title and opens the
 * profile screen on tap. On each dashboard resume it asks PassThroughManager for badge data. The
 * observer hands each result to onBadgeResponse, which copies and orders the badges, fills four
 * image slots through the activity, and shows a placeholder view when no badge has any progress.
 * Errors from that request are logged to Crashlytics and leave the card unchanged.
 */
package com.talvario.drivewell.cards;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Badge;
import com.talvario.drivewell.api.response.BadgesResponse;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.PassThroughManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AchievementsCardManager extends DashboardCardManager {
    public static String TAG = "AchievementsCardManager";

    public AchievementsCardManager() {
        super(R.layout.achievements_layout);
    }

    void onCardClick(View v) {
        mActivity.showFragment("ProfileFragment");

        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_dashboard, R.string.analytics_action_tap, "Achievements-Tile", 0);
    }

    @Override
    public View createView() {
        // This call must come first, because the base class inflates the layout and sets
        // mCardView, which the next lines use.
        super.createView();

        mCardView.setOnClickListener(this::onCardClick);

        TextView title = (TextView) mCardView.findViewById(R.id.leaderboard_title);
        // Passing the current typeface keeps its family and only adds the bold style.
        title.setTypeface(title.getTypeface(), Typeface.BOLD);

        return mCardView;
    }

    public void onBadgeResponse(BadgesResponse responseData) {
        ImageView iv1 = (ImageView) mCardView.findViewById(R.id.badge1);
        ImageView iv2 = (ImageView) mCardView.findViewById(R.id.badge2);
        ImageView iv3 = (ImageView) mCardView.findViewById(R.id.badge3);
        ImageView iv4 = (ImageView) mCardView.findViewById(R.id.badge4);

        boolean notStarted = true;  // if we have a non-zero badge progress, set this to false.
        // The badges go into a new list, so the sorting below never reorders the response's own
        // list.
        List<Badge> badges = new ArrayList<>(responseData.badges.size());
        for (Badge b : responseData.badges) {
            Badge copy = new Badge(b);
            badges.add(copy);
        }

        // Sorting by Badge's natural order and then reversing leaves the list descending, so index
        // 0 holds the badge that compares greatest.
        Collections.sort(badges);
        Collections.reverse(badges);

        // Each call gets the whole sorted list and a slot index, so slot 0 goes to badge1, slot 1
        // to badge2, and so on.
        mActivity.fillBadge(0, badges, iv1);
        mActivity.fillBadge(1, badges, iv2);
        mActivity.fillBadge(2, badges, iv3);
        mActivity.fillBadge(3, badges, iv4);

        // With an empty list the loop is skipped and notStarted stays true, so the placeholder
        // shows. A single badge with progress above zero is enough to hide it.
        if (badges.size() > 0) {
            for (Badge b : badges) {
                if (b.progress > 0) {
                    notStarted = false;
                    break;
                }
            }
        }

        // The placeholder is looked up on the activity, not on mCardView.
        View notYet = mActivity.findViewById(R.id.badgesNoContent);
        notYet.setVisibility(notStarted ? View.VISIBLE : View.GONE);
    }

    private Observer<BadgesResponse> getBadgesResponseHandler() {
        return new Observer<BadgesResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only recorded and printed, and the badge slots keep whatever they
                // showed before.
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final BadgesResponse data) {
                onBadgeResponse(data);
            }
        };
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        // This runs after super, so the card is already registered on the bus, and it makes a
        // fresh request on every resume.
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.BADGE, getBadgesResponseHandler());
    }
}
