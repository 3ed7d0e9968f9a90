package com.dratetec.mobilesdk.sensorengine.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sensor.UploadApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import retrofit2.Retrofit;
import sensorengine.IdProvider;
import sensorengine.IdResponse;
import standin.server.EngineEndpoints;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TickFileUploaderTest {

    private static IdProvider ids(IdResponse session) {
        return new IdProvider() {
            @Override
            public Flow<IdResponse> getSessionInfo() {
                return FlowKt.flowOf(session);
            }

            @Override
            public Object getInstallId(Continuation<? super String> continuation) {
                return "install-1";
            }
        };
    }

    private static void importFile(TickFileUploader uploader, File file) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> uploader.importFile(file, cont));
    }

    private static UploadApi api() throws Exception {
        StandInServer.start();
        return new Retrofit.Builder().baseUrl(StandInServer.baseUrl()).build().create(UploadApi.class);
    }

    @Test
    public void closedTickFileReachesTheUploadEndpointUnderTheSignedInUser() throws Exception {
        File file = File.createTempFile("ticks-", ".bz2");
        Files.write(file.toPath(), "tick-bytes".getBytes(StandardCharsets.UTF_8));

        importFile(new TickFileUploader(ids(new IdResponse("device-1", "user-7")), api()), file);

        Object stored = StandInServer.table(EngineEndpoints.TICK_FILES).get("user-7/" + file.getName());
        assertArrayEquals("tick-bytes".getBytes(StandardCharsets.UTF_8), (byte[]) stored);
    }

    @Test
    public void signedOutUploadThrowsAndSendsNothing() throws Exception {
        File file = File.createTempFile("ticks-", ".bz2");
        int before = StandInServer.receivedAt("/upload").size();
        try {
            importFile(new TickFileUploader(ids(null), api()), file);
            fail("expected MissingUserIdException");
        } catch (MissingUserIdException expected) {
            assertTrue(expected.getMessage().contains("user id"));
        }
        assertEquals(before, StandInServer.receivedAt("/upload").size());
    }
}
