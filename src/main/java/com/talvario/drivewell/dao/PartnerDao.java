/*
 * Declares storage operations for partners: a stream of all rows, update one, bulk insert with
 * keys, delete all.
 */
package com.talvario.drivewell.dao;

import com.talvario.drivewell.api.response.Partner;

import io.reactivex.Flowable;

import java.util.List;

public interface PartnerDao {

    Flowable<List<Partner>> getAll();

    void update(Partner partner);

    List<Long> insert(List<Partner> partner);

    int deleteAll();
}
