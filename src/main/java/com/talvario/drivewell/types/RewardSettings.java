/*
 * Immutable reward program settings: a list of levels, each pairing a score threshold with a
 * reward amount, plus units, start and end dates, an interval in days and a minimum distance in
 * kilometres. SerializedName maps each field to a snake_case JSON name such as
 * reward_interval_days.
 */
package com.talvario.drivewell.types;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;
public class RewardSettings {

    /**
     * Level order is kept as given; nothing here sorts levels by threshold.
     */
    @SerializedName("reward_levels")
    public final List<RewardLevels> rewardLevels;
    @SerializedName("reward_units")
    public final String rewardUnits;
    @SerializedName("program_start_date_time")
    public final Date programStartDateTime;
    @SerializedName("program_end_date_time")
    public final Date programEndDateTime;
    @SerializedName("reward_interval_days")
    public final int rewardIntervalDays;
    /**
     * Whole kilometres and whole days; fractions cannot be stored in these int fields.
     */
    @SerializedName("minimum_distance_km")
    public final int minimumDistanceKM;

    public RewardSettings(List<RewardLevels> rewardLevels, String rewardUnits, Date programStartDateTime, Date programEndDateTime, int rewardIntervalDays, int minimumDistanceKM) {
        this.rewardLevels = rewardLevels;
        this.rewardUnits = rewardUnits;
        this.programStartDateTime = programStartDateTime;
        this.programEndDateTime = programEndDateTime;
        this.rewardIntervalDays = rewardIntervalDays;
        this.minimumDistanceKM = minimumDistanceKM;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing RewardSettings and outside
     * code must write settings.new RewardLevels(threshold, amount).
     */
    public class RewardLevels {
        /**
         * Floats hold about seven significant digits, so a threshold like 0.1f is stored
         * approximately.
         */
        @SerializedName("score_threshold")
        public final float scoreThreshold;

        @SerializedName("reward_amount")
        public final float rewardAmount;

        public RewardLevels(float scoreThreshold, float rewardAmount) {
            this.scoreThreshold = scoreThreshold;
            this.rewardAmount = rewardAmount;
        }

        @Override
        public String toString() {
            return "RewardLevels{" +
                    "scoreThreshold=" + scoreThreshold +
                    ", rewardAmount=" + rewardAmount +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "RewardSettings{" +
                "rewardLevels=" + rewardLevels +
                ", rewardUnits='" + rewardUnits + '\'' +
                ", programStartDateTime=" + programStartDateTime +
                ", programEndDateTime=" + programEndDateTime +
                ", rewardIntervalDays=" + rewardIntervalDays +
                ", minimumDistanceKM=" + minimumDistanceKM +
                '}';
    }
}
