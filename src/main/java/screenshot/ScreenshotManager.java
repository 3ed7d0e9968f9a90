/*
 * Queues screenshot requests for the current activity and runs them one at a time. getInstance
 * keeps one shared manager and points it at the latest activity through a weak reference.
 * captureScreenshot builds an Observable per request, either the bitmap from ScreenshotTaker or an
 * error when the activity, provider or bitmap is missing, and stores it in pendingRequests keyed
 * by the callback. processNext subscribes to the first key's request. BitmapConsumer or
 * ErrorConsumer then calls cancelRequest and processNext to continue the chain.
 */
package screenshot;

import android.app.Activity;
import android.graphics.Bitmap;

import capture.CaptureProvider;

import com.instabug.library.instacapture.screenshot.ScreenshotTaker;
import com.instabug.library.screenshot.ScreenshotProvider$a;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import screenshotcallback.ScreenshotCaptureListener;
import threading.ExecutorPolicy;

public final class ScreenshotManager {
  /**
   * Shared instance, created or repointed only inside the synchronized block of getInstance.
   */
  public static ScreenshotManager instance;
  public final ActivityHolder activityHolder;
  /**
   * Maps each listener to the observer subscribed for its request, so cancelRequest can dispose
   * it. The value is null when the request had no Observable.
   */
  public final HashMap observers;
  /**
   * Maps each callback to its unfinished request. An entry stays until cancelRequest removes it
   * after the result or error is delivered.
   */
  public final HashMap pendingRequests;
  /**
   * Null when no live activity existed at construction or at the last capture attempt.
   * captureScreenshot tries to create it again.
   */
  public CaptureProvider screenshotProvider;

  public ScreenshotManager(Activity activity) {
    new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ExecutorPolicy());
    this.activityHolder = new ActivityHolder();
    this.activityHolder.activityRef = new WeakReference<>(activity);
    CaptureProvider provider;
    // getActivity also returns null for a finishing or destroyed activity, so no provider is made
    // for one.
    if (this.activityHolder.getActivity() == null) {
      InstabugSDKLogger.e(ScreenshotManager.class, "Is your activity running?");
      provider = null;
    } else {
      provider = new CaptureProvider();
    }
    this.screenshotProvider = provider;
    this.pendingRequests = new HashMap<>();
    this.observers = new HashMap<>();
  }

  public static ScreenshotManager getInstance(Activity activity) {
    ScreenshotManager screenshotManager;
    synchronized (ScreenshotManager.class) {
      if (instance == null) {
        instance = new ScreenshotManager(activity);
      } else {
        // Later calls skip creation and only swap the weak activity reference. The next capture
        // uses the newest activity, and pending requests are kept.
        instance.activityHolder.activityRef = new WeakReference<>(activity);
      }
      screenshotManager = instance;
    }
    return screenshotManager;
  }

  public final void captureScreenshot(ScreenshotProvider$a callback, int... iArr) {
    CaptureProvider provider;
    if (this.screenshotProvider == null) {
      if (this.activityHolder.getActivity() == null) {
        InstabugSDKLogger.e(ScreenshotManager.class, "Is your activity running?");
        provider = null;
      } else {
        provider = new CaptureProvider();
      }
      this.screenshotProvider = provider;
      if (this.screenshotProvider == null) {
        // With no provider the callback is told at once, and the request is never queued.
        callback.a(new Throwable("screenshot provider is null"));
        return;
      }
    }
    Activity activity = this.activityHolder.getActivity();
    Observable request;
    // A missing activity, a missing provider and a null bitmap are all queued as error
    // Observables. They reach the listener through ErrorConsumer like any other failure.
    if (activity == null) {
      request = Observable.error(new com.instabug.library.exceptions.ActivityNotRunningException())
          .observeOn(AndroidSchedulers.mainThread());
    } else if (this.screenshotProvider == null) {
      request = Observable.error(new com.instabug.library.exceptions.ScreenshotProviderNullException())
          .observeOn(AndroidSchedulers.mainThread());
    } else {
      Observable<Bitmap> screenshotBitmap = ScreenshotTaker.getScreenshotBitmap(activity, iArr);
      request = screenshotBitmap != null ? screenshotBitmap.observeOn(AndroidSchedulers.mainThread())
          : Observable.error(new com.instabug.library.exceptions.BitmapNullException())
              .observeOn(AndroidSchedulers.mainThread());
    }
    // A second call with the same callback replaces its earlier pending Observable rather than
    // queuing twice.
    this.pendingRequests.put(callback, request);
    // Only the call that makes the map non-empty starts processing. For example, while one request
    // runs, a second put gives size 2 and that request waits for the consumers to call
    // processNext.
    if (this.pendingRequests.size() == 1) {
      processNext();
    }
  }

  // Subscribes to the oldest pending request; the consumers trigger the next one when it completes.
  public final void processNext() {
    if (this.pendingRequests.size() > 0) {
      // Keys are added as ScreenshotProvider$a callbacks, so each must also implement
      // ScreenshotCaptureListener or this cast throws.
      ScreenshotCaptureListener listener = (ScreenshotCaptureListener) this.pendingRequests.keySet().toArray()[0];
      LambdaObserver observer;
      if (this.pendingRequests.get(listener) != null) {
        // subscribeOn runs the capture on RxJava's single shared worker thread. The observeOn set
        // in captureScreenshot still delivers results on the main thread.
        Observable request = ((Observable) this.pendingRequests.get(listener)).subscribeOn(Schedulers.single());
        BitmapConsumer onNext = new BitmapConsumer(this, listener);
        ErrorConsumer onError = new ErrorConsumer(this, listener);
        io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
        io.reactivex.functions.Consumer<Disposable> onSubscribe = Functions.emptyConsumer();
        // LambdaObserver wraps the two consumers. Its completion and subscription hooks do
        // nothing.
        observer = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
        request.subscribe(observer);
      } else {
        observer = null;
      }
      // The observer is recorded even when null, which keeps observers non-empty so cancelRequest
      // will drop this listener's entries.
      this.observers.put(listener, observer);
    }
  }

  public static void cancelRequest(ScreenshotManager screenshotManager, ScreenshotCaptureListener listener) {
    HashMap observers = screenshotManager.observers;
    // Nothing is removed while no observer has been recorded. Otherwise both maps lose the
    // listener's entry together, and disposing stops a request still in progress.
    if (observers.size() > 0) {
      Disposable disposable = (Disposable) observers.get(listener);
      if (disposable != null) {
        disposable.dispose();
      }
      observers.remove(listener);
      screenshotManager.pendingRequests.remove(listener);
    }
  }
}
