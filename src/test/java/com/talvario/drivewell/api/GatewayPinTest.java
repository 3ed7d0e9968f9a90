package com.talvario.drivewell.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.talvario.drivewell.R;
import com.talvario.drivewell.di.ApiModule;
import com.talvario.drivewell.api.request.PinRequest;
import com.talvario.drivewell.api.request.RequestPinRequest;
import com.talvario.drivewell.api.response.EndProgramResponse;
import com.talvario.drivewell.api.response.PinResponse;

import com.talvario.sdk.AppSignInTest;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Credentials;
import standin.server.DataEndpoints;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GatewayPinTest {
    private Context context;
    private VitalityDriveApiService service;
    private String credentials;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        context = ApplicationProvider.getApplicationContext();
        // The gateway client DwApplication.onCreate builds.
        VitalityDriveApi.createInstance(context);
        service = VitalityDriveApi.getInstance().getVitalityDriveApiService();
        credentials = Credentials.basic(context.getString(R.string.username), context.getString(R.string.password));
    }

    @Test
    public void verifiedPinSignsInAndWrongPinMapsToTheServerMessage() throws Exception {
        String phone = "0820000001";
        service.requestPin(credentials, new RequestPinRequest(phone, "Sam", "Lee"), context.getString(R.string.request_pin))
                .blockingFirst();
        String pin = DataEndpoints.pinFor(phone);

        PinRequest wrong = new PinRequest();
        wrong.cellPhoneNumber = phone;
        wrong.pin = String.format("%04d", (Integer.parseInt(pin) + 1) % 10000);
        try {
            service.verifyPin(credentials, wrong, context.getString(R.string.verify_pin)).blockingFirst();
            fail("a wrong PIN was accepted");
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.HTTP, e.getKind());
            assertEquals(401, e.getCode());
            assertNotNull(e.getErrorBodyAs().errorMessage.message);
        }

        PinRequest right = new PinRequest();
        right.cellPhoneNumber = phone;
        right.pin = pin;
        PinResponse response = service.verifyPin(credentials, right, context.getString(R.string.verify_pin)).blockingFirst();
        assertNotNull(response.result.token);
        assertNotNull(response.result.appUserId);
        try {
            service.verifyPin(credentials, right, context.getString(R.string.verify_pin)).blockingFirst();
            fail("a used PIN was accepted again");
        } catch (RetrofitException e) {
            assertEquals(401, e.getCode());
        }

        // Stored as EnterPinFragment stores them; AuthInterceptor signs the next calls with them.
        SPService spService = SPService.getSPService(context);
        spService.setToken(response.result.token);
        spService.setAppUserId(response.result.appUserId);
        // As the Hilt graph provides VDApi (ApiModule): the program read also keeps the driver and program type.
        VDApi vdApi = ApiModule.provideVDApi(ApiModule.provideVDApiService(ApiModule.provideRetrofit(
                (Application) context, ApiModule.provideOkHttpClient((Application) context))), (Application) context, null);
        TestObserver<EndProgramResponse> program = vdApi.loadEndProgram().test();
        AppSignInTest.await(() -> program.valueCount() + program.errorCount() > 0);
        assertEquals("ACTIVE", program.values().get(0).getResult().getProgramStatus());
        assertEquals("MAIN", spService.getDriverType());
        assertEquals("PHONE_ONLY", spService.getProgramType());
    }
}
