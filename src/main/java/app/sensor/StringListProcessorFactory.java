package app.sensor;

import android.content.Context;
import android.os.PowerManager;
import com.google.gson.Gson;
import javax.inject.Provider;
import sensorengine.PermissionsManager;

/**
 * Two-input provider of the engine graph; kind 0 builds the permission string processor, the
 * other kinds the power monitor and the tuple serializer and dispatcher.
 */
public final class StringListProcessorFactory implements dagger.internal.Factory {

    public final Provider firstProvider;

    public final Provider secondProvider;

    public final int kind;

    public StringListProcessorFactory(Provider first, Provider second, int kind) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new StringBatchProcessor((PermissionsManager) firstProvider.get(), (PermissionChecker) secondProvider.get(), kotlinx.coroutines.flow.FlowKt.emptyFlow());
            case 1:
                return new PowerStateMonitor((PowerManager) firstProvider.get(), (Context) secondProvider.get());
            case 2:
                return new TupleDispatcher((FilterEngineInterface2) firstProvider.get(), (TupleSerializer) secondProvider.get());
            default:
                return new GsonTupleSerializer((Gson) firstProvider.get(), (Gson) secondProvider.get());
        }
    }
}
