/*
 * Mutable per-survey record of display state: whether the survey is enabled, shown, submitted or
 * dismissed, related times, a show count, an availability status, its targeting rules, and order
 * and index counters. A new state starts enabled, not shown or submitted, NOT_AVAILABLE, with
 * default targeting rules and both counters at -1. nextOrder and incrementIndex advance the
 * counters, so each starts counting from 0. Setters store values as given, with no validation.
 */
package com.instabug.survey.targeting;

import java.io.Serializable;

public class SurveyState implements Serializable {

    private String title;
    private int surveyId;
    private boolean enabled;
    private boolean submitted;
    private boolean dismissed;
    private boolean shown;
    private AvailabilityStatus status;
    private TargetingRules targetingRules;
    private int index;
    private long lastShownTime;
    private long dismissTime;
    private int order;
    private long timestamp;
    /**
     * Starts at 0 and changes only through setShowCount and incrementShowCount.
     */
    private int showCount = 0;

    /**
     * dismissed, lastShownTime, dismissTime and timestamp keep Java defaults (false and 0) until
     * set, and title stays null.
     */
    public SurveyState(int surveyId) {
        this.surveyId = surveyId;
        this.submitted = false;
        this.shown = false;
        this.status = AvailabilityStatus.NOT_AVAILABLE;

        this.enabled = true;
        // A default TargetingRules, so getTargetingRules is non-null unless setTargetingRules is
        // later given null.
        this.targetingRules = new TargetingRules();
        // Both counters start at -1 so that the first nextOrder or incrementIndex brings them to
        // 0.
        this.order = -1;
        this.index = -1;
    }

    public final int getSurveyId() {
        return surveyId;
    }

    public final boolean isDismissed() {
        return dismissed;
    }

    public final boolean isSubmitted() {
        return submitted;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setDismissTime(long dismissTime) {
        this.dismissTime = dismissTime;
    }

    public final void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public final void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final TargetingRules getTargetingRules() {
        return targetingRules;
    }

    public final void setTargetingRules(TargetingRules targetingRules) {
        this.targetingRules = targetingRules;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isShown() {
        return shown;
    }

    public final void setShown(boolean isShown) {
        shown = isShown;
    }

    public final long getDismissTime() {
        return dismissTime;
    }

    public final String getTitle() {
        return title;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final long getLastShownTime() {
        return lastShownTime;
    }

    public final void setLastShownTime(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final AvailabilityStatus getStatus() {
        return status;
    }

    public final void setStatus(AvailabilityStatus status) {
        this.status = status;
    }

    public final int getShowCount() {
        return showCount;
    }

    public final void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Pre-increments and returns the new value: from the initial -1, successive calls return 0, 1,
     * 2, and the field keeps the last value returned.
     */
    public final int nextOrder() {
        return ++order;
    }

    /**
     * Unlike nextOrder this returns nothing; read the result with getIndex, which is 0 after the
     * first call on a new state.
     */
    public final void incrementIndex() {
        index++;
    }

    /**
     * A plain increment with no upper bound; setShowCount can reset or overwrite it.
     */
    public final void incrementShowCount() {
        showCount++;
    }
}
