package com.talvario.drivewell.dao;

import com.talvario.drivewell.api.response.Current;

import io.reactivex.g_2;

import java.util.List;

/**
 * Data access for Current records, mirroring the partner DAO's operations.
 */
public interface RewardDao {
    int deleteAll();

    g_2<List<Current>> getAll();

    List<Long> insert(List<Current> currents);

    void update(Current current);
}
