package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.ui.DriveViewLinkingSuccessFragment;
import com.talvario.drivewell.ui.ManualLinkingActivity;
import com.talvario.drivewell.ui.OrderSensorSuccessfulFragment;
import com.talvario.drivewell.ui.OrderSensorsFragment;
import com.talvario.drivewell.ui.ScanQRCodeActivity;
import com.talvario.sdk.util.Sp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.server.LinkVoucherGroupEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class TagLinkingScreensTest {
    private ActivityController<?> opened;

    @After
    public void signOut() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        Sp.get().edit().remove("com.talvario.drivewell.PROFILE_CUSTOMER_TYPE").commit();
        SignedInApp.signOut();
    }

    @Test
    public void aFleetDriverScansTheDriveViewQrCodeAndTheTagIsLinkedToTheVehicle() throws Exception {
        DwApp app = fleetDriver("quinn@example.com");
        ScanQRCodeActivity scan = scanner(app);
        show(scan, "https://tags.example/link?tma=c47c8d6a0102&ac=ABCD-1234-EFGH-5678");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.drive_view_confirm_dialog_title, "01:02"), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(scan::isFinishing);

        JsonObject link = (JsonObject) StandInServer.table(LinkVoucherGroupEndpoints.CELLULAR_TAGS).get("C4:7C:8D:6A:01:02");
        assertEquals(1, link.get("short_vehicle_id").getAsInt());
        assertEquals("abcd1234efgh5678", link.get("activation_code").getAsString());
        shadowOf(app).receiveResult(shadowOf(app).peekNextStartedActivityForResult().intent, shadowOf(scan).getResultCode(), null);
        await(() -> SignedInApp.shown(app) instanceof DriveViewLinkingSuccessFragment);
    }

    @Test
    public void aCodeThatIsNoTagLeadsToManualLinkingWhichLinksTheTypedTag() throws Exception {
        DwApp app = fleetDriver("mona@example.com");
        ScanQRCodeActivity scan = scanner(app);
        show(scan, "https://tags.example/link?tma=c47c&ac=ABCD");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent manual = shadowOf(scan).peekNextStartedActivityForResult().intent;
        ManualLinkingActivity linking = Robolectric.buildActivity(ManualLinkingActivity.class, manual).setup().get();
        assertFalse(linking.findViewById(R.id.btn_link).isEnabled());
        ((EditText) linking.findViewById(R.id.et_mac_address)).setText("C4:7C:8D:6A:01:03");
        ((EditText) linking.findViewById(R.id.et_activation_code)).setText("ABCD-1234-EFGH-5679");
        linking.findViewById(R.id.btn_link).performClick();
        await(linking::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(linking).getResultCode());
        JsonObject link = (JsonObject) StandInServer.table(LinkVoucherGroupEndpoints.CELLULAR_TAGS).get("C4:7C:8D:6A:01:03");
        assertEquals(1, link.get("short_vehicle_id").getAsInt());
    }

    @Test
    public void aSensorIsOrderedOnceFromTheOrderScreen() throws Exception {
        StandInServer.start();
        DwApp app = SignedInApp.start("otto@example.com");
        SignedInApp.gateway(app, "0820000071");
        OrderSensorsFragment order = (OrderSensorsFragment) SignedInApp.open(app, OrderSensorsFragment.TAG);
        ShadowAlertDialog.reset();
        order.getView().findViewById(R.id.orderSensorsButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> SignedInApp.shown(app) instanceof OrderSensorSuccessfulFragment);
        assertFalse(SPService.getSPService(app).canOrderSensors());
        assertEquals(1, StandInServer.table(LinkVoucherGroupEndpoints.SENSOR_ORDERS).size());
        SPService.getSPService(app).setCanOrderSensors(true);
    }

    /** A signed-in fleet driver with one vehicle. */
    private static DwApp fleetDriver(String email) throws Exception {
        StandInServer.start();
        standin.server.SdkEndpoints.addAccount("email", email, "Fay", "Fleet");
        ((JsonObject) StandInServer.table("users").get(email)).addProperty("customer_type", "fleet");
        JsonObject car = new JsonObject();
        car.addProperty("short_vehicle_id", 1);
        car.addProperty("vehicle_id", "veh-" + email);
        car.addProperty("make", "Volvo");
        car.addProperty("model", "V70");
        RunningApp.vehiclesOf(email).put("1", car);
        DwApp app = SignedInApp.start(email);
        await(() -> app.getModel().getConfiguration().isFleetUser());
        return app;
    }

    /** Vehicles -> the vehicle -> link -> drive view -> scan: the scanner, previewing the camera. */
    private ScanQRCodeActivity scanner(DwApp app) throws Exception {
        VehiclesFragment vehicles = (VehiclesFragment) SignedInApp.open(app, VehiclesFragment.TAG);
        android.widget.ListView list = vehicles.getView().findViewById(R.id.vehiclesList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        await(() -> SignedInApp.shown(app) instanceof VehicleDetailFragment && SignedInApp.shown(app).isResumed());
        SignedInApp.shown(app).getView().findViewById(R.id.button).performClick();
        await(() -> SignedInApp.shown(app) instanceof com.talvario.drivewell.ui.ChooseLinkTypeFragment && SignedInApp.shown(app).isResumed());
        SignedInApp.shown(app).getView().findViewById(R.id.lyt_drive_view_link).performClick();
        await(() -> SignedInApp.shown(app) instanceof com.talvario.drivewell.ui.DriveViewLinkingInstructionFragment && SignedInApp.shown(app).isResumed());
        SignedInApp.shown(app).getView().findViewById(R.id.btn_start_scan_qr_code).performClick();
        Intent intent = shadowOf(app).peekNextStartedActivityForResult().intent;
        assertEquals(ScanQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ScanQRCodeActivity> controller = Robolectric.buildActivity(ScanQRCodeActivity.class, intent);
        opened = controller;
        return controller.setup().get();
    }

    /** Holds a QR code with the text before the camera: one preview frame (NV21, the code in its luminance). */
    private static void show(ScanQRCodeActivity scan, String text) throws Exception {
        ShadowAlertDialog.reset();
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "codeScanner"), "openCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
