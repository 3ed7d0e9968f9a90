/*
 * Adapts a GeofencePlantedCallback to a Play services task success listener: each result object
 * that onSuccess receives is passed unchanged to the callback's invoke.
 */
package app.sensor;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import com.dratetec.mobilesdk.sensorengine.internal.GeofencePlantedCallback;

public final class CallbackSuccessListener implements OnSuccessListener {
    /**
     * Typed as a plain Kotlin Function1, so invoke takes and returns untyped objects.
     */
    public final Function1 callback;

    public CallbackSuccessListener(GeofencePlantedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }
}
