/*
 * Declares storage operations for additional driver profiles: a stream of all rows, update one,
 * bulk insert returning keys, delete all.
 */
package com.talvario.drivewell.dao;

import com.talvario.drivewell.api.model.DriverProfile;

import io.reactivex.Flowable;

import java.util.List;

public interface AdditionalDriverDao {

    Flowable<List<DriverProfile>> getAll();

    void update(DriverProfile driverProfile);

    List<Long> insert(List<DriverProfile> driverProfileList);

    int deleteAll();
}
