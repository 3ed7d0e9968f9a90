package screenshot;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {

  public WeakReference<Activity> activityRef;

  // Returns the held activity only while it is still alive and not finishing.
  public final Activity getActivity() {
    WeakReference<Activity> weakReference = this.activityRef;
    if (weakReference == null) {
      return null;
    }
    Activity activity = (Activity) weakReference.get();
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return null;
    }
    return activity;
  }
}
