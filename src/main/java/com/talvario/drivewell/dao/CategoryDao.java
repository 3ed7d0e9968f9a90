/*
 * Declares storage operations for categories: a stream of all rows, update one, bulk insert with
 * keys, delete all.
 */
package com.talvario.drivewell.dao;

import com.talvario.drivewell.dao.table.Category;

import io.reactivex.Flowable;

import java.util.List;

public interface CategoryDao {

    Flowable<List<Category>> getAll();

    void update(Category category);

    List<Long> insert(List<Category> category);

    int deleteAll();
}
