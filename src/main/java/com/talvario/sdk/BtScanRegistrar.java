/*
 * Wraps a scan controller's asynchronous register and unregister calls in blocking start and stop
 * methods that wait on a latch for the setup callback. A tri-state registration flag decides
 * whether start registers again and whether stop unregisters. The setup callbacks and stop's early
 * exits are the only places that change it. Subclasses supply the log tag and scan type. The
 * shared scan state supplies failure and backoff status to start, and a successful register
 * records a retry in it. start, stop and release do nothing when the controller is null.
 */
package com.talvario.sdk;

import androidx.activity.r_2;

import com.talvario.sdk.util.ConcurrentUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

abstract class BtScanRegistrar {
    private final BtScan5Callback scanState;
    private final BtScan5Scanner controller;
    /**
     * Null means never started, or unknown after a failed unregister; true means registered, false
     * means not registered. It is read and written only through the synchronized accessors because
     * the setup callbacks write it while start or stop reads it.
     */
    private Boolean registration = null;

    public BtScanRegistrar(BtScan5Callback scanState, BtScan5Scanner controller) {
        this.scanState = scanState;
        this.controller = controller;
    }

    private synchronized Boolean getRegistration() {
        return registration;
    }

    public abstract String tag();
    public abstract BtScanType getScanType();

    @Override
    public String toString() {
        return "BtScanRegistrar{" +
                getScanType() +
                "}";
    }

    public void start(final int requestId) throws InterruptedException {
        if (controller==null) return;
        Boolean reg = getRegistration();
        // A registered scan with no failure reported returns here, and so does one whose reported
        // failure is still inside its backoff. A registered scan whose failure was reported and
        // whose backoff has elapsed falls through and registers again. A null or false
        // registration always registers.
        if (reg!=null && reg && (! scanState.isFailureReported() || ! scanState.isBackoffElapsed())) {
            if (scanState.isFailureReported() && ! scanState.isBackoffElapsed()) {
                CLog.di(tag(), "start", "cannot reregister yet");
            } else {
                CLog.di(tag(), "start", "already registered " + controller.scanType);
            }
            return;
        }
        // The latch lets start block until register calls back, with a 30-second limit passed to
        // timedAwait; a callback that runs later still updates the registration.
        final CountDownLatch latch = new CountDownLatch(1);
        controller.register(requestId, new BtScanSetupCallback() {
            @Override
            public void onFailure(Exception e) {
                CLog.w(tag(), requestId + "start: failed to register " + (e!=null ? e.getMessage() : ""));
                setRegistration(false);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                final String tag = tag();
                r_2.g(
                        new StringBuilder()
                                .append(requestId)
                                .append(" start: registered ")
                                .append(controller.scanType)
                                .append(" serviceBeacon=")
                                .append(controller.serviceBeaconEnabled),
                        scanState.isFailureReported() ? " due to previous failure" :"",
                        tag
                );
                // The retry is recorded and the state set before countDown, so start returns with
                // registration already true.
                scanState.recordRetry();
                setRegistration(true);
                latch.countDown();
            }
        });
        ConcurrentUtils.timedAwait(latch, tag(), "start", 30, TimeUnit.SECONDS, false);
    }
    public void release() {
        if (controller!=null) {
            controller.reportScanFailure();
        }
    }
    public void stop(final int requestId, boolean hasPermissions) throws InterruptedException {
        if (controller==null) return;
        // Without permissions nothing is unregistered; the state is only marked false, so a later
        // start registers again.
        if (! hasPermissions) {
            CLog.v(tag(), requestId + "stop: no permissions " + controller.scanType);
            setRegistration(false);
            return;
        }
        Boolean reg = getRegistration();
        // Null here also covers an earlier failed unregister, which is then marked false without
        // another unregister attempt.
        if (reg==null) {
            CLog.v(tag(), requestId + " stop: never started " + controller.scanType);
            setRegistration(false);
            return;
        } else if (reg) {
            CountDownLatch latch = new CountDownLatch(1);
            controller.unregister(requestId, new BtScanSetupCallback() {
                @Override
                public void onFailure(Exception e) {
                    CLog.w(tag(), requestId + " stop: failed to unregister " + (e!=null ? e.getMessage() : ""));
                    setRegistration(null); // registration state is unknown now
                    latch.countDown();
                }

                @Override
                public void onSuccess() {
                    setRegistration(false);
                    CLog.i(tag(), requestId + " stop: unregistered " + controller.scanType);
                    latch.countDown();
                }
            });
            ConcurrentUtils.timedAwait(latch, tag(), "stop", 30, TimeUnit.SECONDS, false);
        } else {
            CLog.v(tag(), requestId + " stop: already unregistered " + controller.scanType);
        }
    }
    public BtScan5Callback getScanState() {
        return scanState;
    }

    private synchronized void setRegistration(Boolean registration) {
        this.registration = registration;
    }
}
