package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the budiyev code-scanner library's CodeScanner (library not served): opens the camera, decodes
 * its preview frames with zxing and hands the result to the decode callback; camera failures go to the error
 * callback.
 */
public final class CodeScanner {
    public static final int CAMERA_BACK = -1;
    public static final int CAMERA_FRONT = -2;
    public static final List<BarcodeFormat> ALL_FORMATS = Arrays.asList(BarcodeFormat.values());

    private final Context context;
    private final CodeScannerView scannerView;
    private int camera = CAMERA_BACK;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private Camera openCamera;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.scannerView = view;
    }

    public int getCamera() { return camera; }

    public void setCamera(int camera) { this.camera = camera; }

    public List<BarcodeFormat> getFormats() { return formats; }

    public void setFormats(List<BarcodeFormat> formats) { this.formats = formats; }

    public AutoFocusMode getAutoFocusMode() { return autoFocusMode; }

    public void setAutoFocusMode(AutoFocusMode autoFocusMode) { this.autoFocusMode = autoFocusMode; }

    public ScanMode getScanMode() { return scanMode; }

    public void setScanMode(ScanMode scanMode) { this.scanMode = scanMode; }

    public boolean isAutoFocusEnabled() { return autoFocusEnabled; }

    public void setAutoFocusEnabled(boolean enabled) { this.autoFocusEnabled = enabled; }

    public boolean isFlashEnabled() { return flashEnabled; }

    public void setFlashEnabled(boolean enabled) { this.flashEnabled = enabled; }

    public void setDecodeCallback(DecodeCallback callback) { this.decodeCallback = callback; }

    public void setErrorCallback(ErrorCallback callback) { this.errorCallback = callback; }

    public boolean isPreviewActive() { return previewActive; }

    public void startPreview() {
        if (previewActive) {
            return;
        }
        try {
            if (openCamera == null) {
                openCamera = Camera.open(cameraId());
            }
            Camera.Parameters parameters = openCamera.getParameters();
            if (flashEnabled) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            openCamera.setParameters(parameters);
            openCamera.setPreviewTexture(new SurfaceTexture(0));
            final Camera.Size size = parameters.getPreviewSize();
            openCamera.setPreviewCallback((data, cam) -> decode(data, size.width, size.height));
            openCamera.startPreview();
            previewActive = true;
        } catch (Exception e) {
            releaseResources();
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }

    private void stopPreview() {
        if (openCamera != null && previewActive) {
            openCamera.setPreviewCallback(null);
            openCamera.stopPreview();
        }
        previewActive = false;
    }

    public void releaseResources() {
        stopPreview();
        if (openCamera != null) {
            openCamera.release();
            openCamera = null;
        }
    }

    private int cameraId() {
        int facing = camera == CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (camera >= 0) {
            return camera;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void decode(byte[] data, int width, int height) {
        if (data == null || scanMode == ScanMode.PREVIEW) {
            return;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (ReaderException | IllegalArgumentException e) {
            return;
        }
        if (scanMode == ScanMode.SINGLE) {
            stopPreview();
        }
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }
}
