/*
 * Declares persistence operations for user answers: observing all of them, fetching one by id,
 * inserting one, and deleting by one id or a list of ids.
 */
package com.talvario.drivewell.dao;

import com.talvario.drivewell.api.model.UserAnswerModel;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface UserAnswersDao {

    Flowable<List<UserAnswerModel>> getAll();

    Single<UserAnswerModel> getById(long id);

    long insert(UserAnswerModel userAnswerModel);

    int deleteItemByIds(List<Long> ids);

    int deleteItemById(final long id);

}
