/*
 * Gson model of current and best streaks for five driving behaviours. getDataMap indexes them by
 * Streak handle, and toLegacyStreakList flattens that map into Streak objects. The map is
 * transient, so it stays out of JSON.
 */
package com.talvario.drivewell.types.groups;

import com.talvario.drivewell.api.model.Streak;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.reflect.TypeToken;
public class StreakSet {

    public static Type SERIALIZABLE_TYPE = new TypeToken<StreakSet>() {
    }.getType();


    public StreakValue distraction;
    public StreakValue speeding;
    public StreakValue brake;
    public StreakValue accel;
    public StreakValue turn;


    transient HashMap<Streak.Handle, StreakValue> mDataMap = null;  // don't serialize this

    /**
     * Return a map from Streak Handle to StreakValue data.
     */
    public HashMap<Streak.Handle, StreakValue> getDataMap() {
        // Builds the cache once; replacing a field afterwards does not update it.
        if (mDataMap == null) {
            mDataMap = new HashMap<Streak.Handle, StreakValue>();

            mDataMap.put(Streak.Handle.ACCELERATION, this.accel);
            mDataMap.put(Streak.Handle.BRAKING, this.brake);
            mDataMap.put(Streak.Handle.CORNERING, this.turn);
            mDataMap.put(Streak.Handle.DISTRACTION, this.distraction);
            mDataMap.put(Streak.Handle.SPEEDING, this.speeding);
        }
        return mDataMap;
    }


    /**
     * Produces one Streak per handle in HashMap order, which is unspecified. It reads mDataMap
     * directly after getDataMap has filled it. A StreakValue absent from JSON leaves v null, so
     * v.best throws NullPointerException.
     */
    public List<Streak> toLegacyStreakList() {
        ArrayList<Streak> list = new ArrayList<Streak>();
        for (Streak.Handle handle : getDataMap().keySet()) {
            StreakValue v = mDataMap.get(handle);
            Streak streak = new Streak();
            streak.handle = handle;
            streak.best = v.best;
            streak.current = v.current;
            list.add(streak);
        }
        return list;
    }


    public static class StreakValue {
        public Streak.CurrentStreak current;
        public Streak.BestStreak best;

        @Override
        public String toString() {
            return String.format("{current = %s, best = %s}", current, best);
        }
    }


    @Override
    public String toString() {
        return String.format("{distraction = %s, speeding = %s, brake = %s, accel = %s," +
                        " turn = %s}",
                distraction, speeding, brake, accel, turn);
    }
}
