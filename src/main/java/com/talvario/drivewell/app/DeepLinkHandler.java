package com.talvario.drivewell.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps the key of a deep link ("...page=leaderboard") or of a push message's target view to the
 * tag of the screen DwApp shows for it. Keys whose name starts with TARGET_VIEW_ are server web
 * content (DwApp.showTargetView) rather than screens. Keys are matched without regard to case, so
 * a push's "FBCONNECT" and a link's "fbconnect" give the same screen. The context callers pass
 * is not needed for the fixed table.
 */
public class DeepLinkHandler {
    private static final String TARGET_VIEW_PREFIX = "TARGET_VIEW_";

    private final Map<String, String> mTags = new HashMap<>();

    public DeepLinkHandler(Context context) {
        mTags.put("dashboard", "TabFragment");
        mTags.put("trips", "TripListFragment");
        mTags.put("leaderboard", "LeaderboardFragment");
        mTags.put("achievements", "ProfileFragment");
        mTags.put("profile", "ProfileFragment");
        mTags.put("editprofile", "EditProfileFragment");
        mTags.put("fbconnect", "InviteFriendsFragment");
        mTags.put("invite", "InviteFriendsFragment");
        mTags.put("addfriend", "AddFriendFragment");
        mTags.put("streaks", "StreaksFragment");
        mTags.put("trends", "TrendsFragment");
        mTags.put("insights", "PersonalInsightsFragment");
        mTags.put("rewards", "RewardsFragment");
        mTags.put("activerewards", "ActiveRewardsFragment");
        mTags.put("wallet", "WalletFragment");
        mTags.put("vehicles", "VehiclesFragment");
        mTags.put("tips", "TipsViewPagerFragment");
        mTags.put("settings", "SettingsFragment");
        mTags.put("help", "HelpFragment");
        mTags.put("faq", "FaqFragment");
        mTags.put("contactus", "ContactUsFragment");
        mTags.put("contest", "ContestInfoFragment");
        mTags.put("announcements", "AnnouncementsFragment");
        mTags.put("questionnaires", "OnlineAssessmentsFragment");
    }

    public boolean isTargetView(String key) {
        return key != null && key.startsWith(TARGET_VIEW_PREFIX);
    }

    public boolean containsKey(String key) {
        return key != null && mTags.containsKey(key.toLowerCase(Locale.ROOT));
    }

    /**
     * The screen tag for the key, or null when the key is unknown.
     */
    public String getTag(String key) {
        return key == null ? null : mTags.get(key.toLowerCase(Locale.ROOT));
    }
}
