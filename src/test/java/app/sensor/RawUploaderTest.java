package app.sensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.EngineEndpoints;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RawUploaderTest {

    @Test
    public void reportIsPostedToTheDeviceReportsEndpointWithTheEngineHeaders() throws Exception {
        StandInServer.start();
        ReportApi api = new Retrofit.Builder().baseUrl(StandInServer.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ReportApi.class);
        VersionInfo version = new VersionInfo() {
            @Override
            public String getPrimaryText() {
                return "1.2.3";
            }

            @Override
            public String getSecondaryText() {
                return "app.id";
            }
        };
        RawUploader uploader = new RawUploader(() -> api, version, () -> true);
        byte[] report = {1, 2, 3, 4};

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> uploader.upload(report, "device-9", cont));

        @SuppressWarnings("unchecked")
        List<byte[]> kept = (List<byte[]>) StandInServer.table(EngineEndpoints.REPORTS).get("device-9");
        assertArrayEquals(report, kept.get(0));
        RecordedRequest request = StandInServer.receivedAt("/mobile/v2/device/device-9/reports").get(0);
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        assertEquals("wifi", request.getHeader("Network-Type"));
        assertEquals("2", request.getRequestUrl().queryParameter("version"));
    }
}
