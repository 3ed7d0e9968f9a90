/*
 * Stand-in for the bug-report library's AnnouncementCacheManager (not served): the announcements
 * received and shown, their assets' status and the cached file of each feature icon.
 */
package com.instabug.survey.announcements.cache;

import com.instabug.survey.e.c.a_2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnnouncementCacheManager {
    private static final Map<String, String> assets = new ConcurrentHashMap<>();
    private static final Map<Long, Integer> assetStatus = new ConcurrentHashMap<>();
    private static final Map<Long, a_2> announcements = new ConcurrentHashMap<>();
    private static final Map<Long, a_2> shown = new ConcurrentHashMap<>();

    private AnnouncementCacheManager() {
    }

    public static void insertAnnouncementAsset(long announcementId, long featureId, String path) {
        assets.put(announcementId + "/" + featureId, path);
    }

    public static String getAnnouncementAsset(long announcementId, long featureId) {
        return assets.get(announcementId + "/" + featureId);
    }

    public static void updateAssetStatus(long announcementId, int status) {
        assetStatus.put(announcementId, status);
    }

    public static Integer getAssetStatus(long announcementId) {
        return assetStatus.get(announcementId);
    }

    public static void insertAnnouncement(a_2 announcement) {
        announcements.put(announcement.y(), announcement);
    }

    public static a_2 getAnnouncement(long announcementId) {
        return announcements.get(announcementId);
    }

    public static void updateAnnouncement(a_2 announcement) {
        shown.put(announcement.y(), announcement);
    }

    public static a_2 getNextNotShown() {
        for (a_2 announcement : announcements.values()) {
            if (!shown.containsKey(announcement.y())) {
                return announcement;
            }
        }
        return null;
    }

    public static boolean isShown(long announcementId) {
        return shown.containsKey(announcementId);
    }

    /** The sheet's assets are not kept once it was shown. */
    public static void deleteAnnouncementAssets() {
        for (String path : assets.values()) {
            new File(path).delete();
        }
        assets.clear();
    }
}
