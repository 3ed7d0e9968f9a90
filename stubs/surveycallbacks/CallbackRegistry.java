/*
 * Stand-in for the bug-report library's survey callback registry (renamed into surveycallbacks,
 * not served): the app's OnFinishCallback.
 */
package surveycallbacks;

import com.instabug.survey.callbacks.OnFinishCallback;

public final class CallbackRegistry {
    private static final CallbackRegistry instance = new CallbackRegistry();
    public volatile OnFinishCallback onFinishCallback;

    public static CallbackRegistry getInstance() {
        return instance;
    }
}
