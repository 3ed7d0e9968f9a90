package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.TripListResponse;
import com.talvario.sdk.util.Sp;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.SdkTripResultEndpoints;
import standin.server.StandInServer;

/** A processed drive's results, fetched from S3 with the app server's AWS tokens, as the trip list pull does. */
@RunWith(RobolectricTestRunner.class)
public class SdkTripResultsTest {
    private Model model;

    @Before
    public void startApp() throws Exception {
        model = AppSignInTest.startSdkAndModel();
    }

    @After
    public void stopApp() throws InterruptedException {
        Sp.get(model.getContext()).edit().remove("s3_download_trip_results").commit();
        AppSignInTest.stop(model);
    }

    @Test
    public void aProcessedDrivesResultsLandInTheLocalTripTable() throws Exception {
        AppSignInTest.signIn(model, "ida@example.com", "Ida");
        Sp.get(model.getContext()).edit().putBoolean("s3_download_trip_results", true).commit();
        String userId = ((JsonObject) StandInServer.table("users").get("ida@example.com")).get("user_id").getAsString();
        byte[] results = gzip("{\"waypoints\":[{\"lat\":1.0,\"lon\":2.0,\"ts\":\"2026-12-04T08:00:00Z\"},"
                + "{\"lat\":1.1,\"lon\":2.1,\"ts\":\"2026-12-04T08:05:00Z\"}],\"events\":[]}");
        SdkTripResultEndpoints.putObject("cmt-prod-mobile-results", userId + "/d-ida-1.gz", results);
        StandInServer.table("trips").put("d-ida-1", JsonParser.parseString("{\"drive_id\":\"d-ida-1\",\"user\":\"ida@example.com\","
                + "\"processing_sequence\":5,\"trip_state\":\"complete\",\"hide\":false,\"tag_only\":false,"
                + "\"start\":{\"ts\":\"2026-12-04T08:00:00Z\",\"lat\":1.0,\"lon\":2.0},\"end\":{\"ts\":\"2026-12-04T08:05:00Z\",\"lat\":1.1,\"lon\":2.1}}"));

        List<TripListResponse> pulled = new CopyOnWriteArrayList<>();
        model.getTripManager().pullTripList(Delay.FORCED, pulled::add);
        await(() -> !pulled.isEmpty());

        try (Cursor trip = DatabaseHelper.get(model.getContext()).query("trips", new String[] {"hash"}, "drive_id=?",
                new String[] {"d-ida-1"}, null, null, null)) {
            assertTrue(trip.moveToNext());
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(results)) {
                md5.append(String.format("%02x", b));
            }
            assertEquals(md5.toString(), trip.getString(0));
        }
        assertEquals(2, new MapDataReader(model.getContext()).getScoredDrive("d-ida-1").points.size());
    }

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
