/*
 * Declares insert, update, delete-all and observable read operations for stored Current reward
 * entries.
 */
package com.talvario.drivewell.dao;

import com.talvario.drivewell.api.response.Current;

import io.reactivex.Flowable;
import java.util.List;

public interface RewardDao {
    int deleteAll();

    Flowable<List<Current>> getAll();

    List<Long> insert(List<Current> currents);

    void update(Current current);
}
