package com.talvario.sdk.types;

/**
 * The user's current and best run of good trips.
 */
public class MyStreaks {
    public int currentStreak;
    public int bestStreak;

    public MyStreaks(int currentStreak, int bestStreak) {
        this.currentStreak = currentStreak;
        this.bestStreak = bestStreak;
    }

    @Override
    public String toString() {
        return "MyStreaks{" + "currentStreak=" + currentStreak + ", " + "bestStreak=" + bestStreak + "}";
    }
}
