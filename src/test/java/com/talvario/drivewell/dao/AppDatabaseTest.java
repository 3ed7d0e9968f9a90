package com.talvario.drivewell.dao;

import static org.junit.Assert.assertEquals;

import androidx.room.EmptyResultSetException;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.talvario.drivewell.api.model.Answer;
import com.talvario.drivewell.api.model.DriverProfile;
import com.talvario.drivewell.api.model.UserAnswerModel;
import com.talvario.drivewell.api.response.Current;
import com.talvario.drivewell.api.response.Partner;
import com.talvario.drivewell.dao.table.Category;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void tablesKeepWhatTheDaosWrite() {
        Partner partner = new Partner();
        partner.partnerName = "Fuel";
        db.partnerDao().insert(Collections.singletonList(partner));
        List<Partner> partners = db.partnerDao().getAll().blockingFirst();
        assertEquals("Fuel", partners.get(0).partnerName);
        assertEquals(1L, partners.get(0).getPartnerId());

        Current reward = new Current();
        reward.rewardNo = 7;
        reward.goalDescription = "Drive well";
        db.rewardDao().insert(Collections.singletonList(reward));
        assertEquals("Drive well", db.rewardDao().getAll().blockingFirst().get(0).goalDescription);

        db.categoryDao().insert(Arrays.asList(new Category(1, "Claims"), new Category(2, "Trips")));
        assertEquals(2, db.categoryDao().getAll().blockingFirst().size());
        assertEquals(2, db.categoryDao().deleteAll());

        DriverProfile driver = new DriverProfile();
        driver.firstName = "Sam";
        driver.cellphoneNumber = "0820000000";
        db.additionalDriverDao().insert(Collections.singletonList(driver));
        assertEquals("Sam", db.additionalDriverDao().getAll().blockingFirst().get(0).firstName);

        Answer answer = new Answer();
        answer.answerCd = 3L;
        answer.text = "Always";
        UserAnswerModel model = new UserAnswerModel();
        model.questionCd = 11L;
        model.question = "Do you buckle up?";
        model.answers.add(answer);
        db.userAnswersDao().insert(model);
        UserAnswerModel stored = db.userAnswersDao().getById(11L).blockingGet();
        assertEquals("Do you buckle up?", stored.question);
        assertEquals(model.answers, stored.answers);
        assertEquals(1, db.userAnswersDao().deleteItemByIds(Collections.singletonList(11L)));
    }

    @Test
    public void missingAnswerFailsTheSingle() {
        db.userAnswersDao().getById(99L).test().assertError(EmptyResultSetException.class);
    }
}
