/*
 * Room database entry point that exposes one data-access object for each of five stored data sets.
 */
package com.talvario.drivewell.dao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract AdditionalDriverDao additionalDriverDao();

    public abstract CategoryDao categoryDao();

    public abstract PartnerDao partnerDao();

    public abstract RewardDao rewardDao();

    public abstract UserAnswersDao userAnswersDao();
}
