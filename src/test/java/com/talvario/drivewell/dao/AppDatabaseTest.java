package com.talvario.drivewell.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.EmptyResultSetException;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.api.model.Answer;
import com.talvario.drivewell.api.model.DriverProfile;
import com.talvario.drivewell.api.model.UserAnswerModel;
import com.talvario.drivewell.api.response.Current;
import com.talvario.drivewell.api.response.Partner;
import com.talvario.drivewell.cards.DispatchingCallback;
import com.talvario.drivewell.dao.table.Category;
import com.talvario.sdk.AppSignInTest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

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

    /** ContactUsFragment's path: the gateway's categories replace the stored ones in the database DwApplication opens. */
    @Test
    public void gatewayCategoriesReplaceTheStoredOnesAndTheListOnScreenFollows() throws Exception {
        StandInServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        JsonObject user = new JsonObject();
        user.addProperty("appUserId", "au-64");
        user.addProperty("token", "tk-64");
        StandInServer.table(DataEndpoints.USERS).put("0820000064", user);
        StandInServer.table(DataEndpoints.CATEGORIES).put("64", new Category(64, "Vouchers"));
        SPService.getSPService(context).setAppUserId("au-64");
        SPService.getSPService(context).setToken("tk-64");
        VitalityDriveApi.createInstance(context);

        AppDatabase file = Room.databaseBuilder(context, AppDatabase.class, "database").fallbackToDestructiveMigration().build();
        CategoryDao categories = file.categoryDao();
        Observable.just(categories).map(dao -> dao.insert(Collections.singletonList(new Category(1, "Old")))).subscribeOn(Schedulers.io()).blockingFirst();
        List<List<Category>> shown = new CopyOnWriteArrayList<>();
        Disposable screen = categories.getAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(shown::add);

        List<Category> fetched = VitalityDriveApi.getInstance().getVitalityDriveApiService()
                .getCategories(context.getString(R.string.get_categories)).blockingFirst().result;
        Observable.just(categories).map(new DispatchingCallback(1)).map(deleted -> categories.insert(fetched))
                .subscribeOn(Schedulers.io()).blockingFirst();
        AppSignInTest.await(() -> !shown.isEmpty() && shown.get(shown.size() - 1).stream().anyMatch(c -> c.clientEnquiryCd == 64));
        List<Category> last = shown.get(shown.size() - 1);
        assertEquals(fetched.size(), last.size());
        assertTrue(last.stream().noneMatch(c -> "Old".equals(c.clientEnquiryDescr)));
        screen.dispose();
        file.close();

        AppDatabase reopened = Room.databaseBuilder(context, AppDatabase.class, "database").fallbackToDestructiveMigration().build();
        assertEquals(fetched.size(), reopened.categoryDao().getAll().subscribeOn(Schedulers.io()).blockingFirst().size());
        reopened.close();
    }
}
