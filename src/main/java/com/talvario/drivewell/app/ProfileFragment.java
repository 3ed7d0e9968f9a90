/*
 * Shows the user's profile header and a grid of badges. On resume it registers a bus subscriber
 * and asks the account manager to load the profile. Profile events then reach BaseSubscriber,
 * which fills the name, photo and description. Badges are fetched separately through
 * PassThroughManager when enabled. The subscriber is unregistered on pause, so profile events are
 * handled only while the screen is resumed.
 */
package com.talvario.drivewell.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.BadgeAdapter;
import com.talvario.drivewell.api.response.BadgesResponse;
import com.talvario.drivewell.types.DarkModeTreatments;
import com.talvario.drivewell.util.AppAnalyticsScreenCustom;
import com.talvario.drivewell.widgets.BadgeDialog;
import com.talvario.drivewell.widgets.HeaderGridView;
import com.talvario.drivewell.widgets.RoundedImageView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Profile;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.squareup.otto.Subscribe;

public class ProfileFragment extends DwFragment {

    public static final String TAG = "ProfileFragment";

    protected RoundedImageView mProfilePic;
    protected TextView mProfileUsername;
    protected TextView mProfileDescription;
    /**
     * Read from a boolean resource in onCreate; decides whether the photo is loaded and shown.
     */
    protected boolean mIsPhotoEnabled;


    protected View mHeader;
    public View mBadgesLayout;

    protected HeaderGridView mBadgesGrid;
    protected BadgeAdapter mAdapter;

    /**
     * One instance is registered in onResume and the same instance unregistered in onPause, so
     * both calls refer to the same subscriber.
     */
    BaseSubscriber mBaseSubscriber = new BaseSubscriber();

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_profile;
        mTitleResId = R.string.menu_profile;
        mAnalyticsTitle = getString(R.string.analytics_profile);
        mIsPhotoEnabled = getResources().getBoolean(R.bool.isProfilePictureEnabled);
        mScreen= AppAnalyticsScreenCustom.PROFILE;
    }

    /**
     * Needs mFragmentView, so it runs from onActivityCreated; tapping the header opens
     * EditProfileFragment.
     */
    public void configureUI() {
        mHeader = mFragmentView.findViewById(R.id.profile_header);
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.showFragment("EditProfileFragment");
            }
        });
        mBadgesLayout = mFragmentView.findViewById(R.id.profile_badges_layout);
        mBadgesGrid = mFragmentView.findViewById(R.id.profile_badges_content);

        mProfilePic = mFragmentView.findViewById(R.id.profile_pic);
        mProfileUsername = mFragmentView.findViewById(R.id.profile_username);
        mProfileUsername.setTypeface(mProfileUsername.getTypeface(), Typeface.BOLD);
        mProfileDescription = mFragmentView.findViewById(R.id.profile_description);

        // INVISIBLE hides the badges section but keeps its space; this happens in semi-live dark
        // mode or when badges are turned off by resource.
        if (mActivity.getCurrentDarkMode() == DarkModeTreatments.Mode.SEMILIVE || !mActivity.getResources().getBoolean(R.bool.enableBadges)) {
            CLog.v(TAG, "Hiding achievements in semi-live mode");
            mBadgesLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureUI();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered before loadProfile so that a Profile event posted for this load reaches
        // onProfileChanged.
        BusProvider.getInstance().register(mBaseSubscriber);
        mModel.getAccountManager().loadProfile();

        // Checks only the resource flag, so in semi-live mode badges are still requested although
        // their section is hidden.
        if(getResources().getBoolean(R.bool.enableBadges)) {
            PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.BADGE, new Observer<BadgesResponse>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onError(Throwable t) {
                    // Any failure, including a reply that failed to parse, shows the network error
                    // dialog.
                    mActivity.showDialog(R.string.network_error_title, R.string.network_error_body, true);

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(BadgesResponse appServerResponse) {

                    // The adapter is built from the first reply only; later replies reattach that
                    // adapter without passing it their badges.
                    if (mAdapter == null) {

                        mAdapter = new BadgeAdapter(mActivity, appServerResponse.badges, mActivity, mModel);

                    }
                    mBadgesGrid.setAdapter(mAdapter);
                }
            });
        }
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(mBaseSubscriber);
        super.onPause();
    }

    public void processProfileChanges(Profile profile) {
        CLog.d(TAG, "onProfileChanged: " + profile);

        // Goes on when the load succeeded or the profile is cached; otherwise the views keep what
        // they show now.
        if (!profile.isSuccess && !profile.isCached())
             return;

        CLog.d(TAG, "username: " + profile.username);
        // Prefers the username, then the first name; when both are null the previous text stays.
        if (profile.username != null)
            mProfileUsername.setText(profile.username);
        else if (profile.firstName != null) mProfileUsername.setText(profile.firstName);

        if (mIsPhotoEnabled) {
            // Without a photo URL the image view is still made visible and keeps whatever it shows
            // now.
            if (profile.photoUrl != null) {
                Glide.with(mActivity).load(profile.photoUrl)
                        .placeholder(R.drawable.photo_default)
                        .into(mProfilePic);
            }
            mProfilePic.setVisibility(View.VISIBLE);
        } else {
            mProfilePic.setVisibility(View.INVISIBLE);
        }
        setProfileDescription(profile);

    }

    public class BaseSubscriber {
        @Subscribe
        public void onProfileChanged(final Profile profile) {
            // Stores the short user id before the views are updated.
            spService.setShortUserId(profile.shortUserId);
            processProfileChanges(profile);
        }

        @Subscribe
        public void onBadgeClicked(BadgeDialog badge) {
            // The action label is the achievements badge-click string with the badge title
            // appended.
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_achievements_badgeclick) + badge.getTitle());
        }

    }

    /**
     * Builds one line per present value, each ending in a newline. Group id "G1" and customer key
     * "42" give "G1\n", then the account line formatted with "42", then "\n". With both values
     * null the description is cleared to an empty string.
     */
    public void setProfileDescription(Profile profile) {
        StringBuilder description = new StringBuilder();
        String groupId = profile.groupId;
        if (groupId != null) {
            description.append(groupId);
            description.append("\n");
        }
        String customerKey = profile.customerKey;
        if (customerKey != null) {
            String accountId = String.format(getString(R.string.profile_account_id_display), customerKey);
            description.append(accountId);
            description.append("\n");
        }
        mProfileDescription.setText(description.toString());
    }
}
