package app.sensor;

import android.os.PowerManager;
import com.dratetec.mobilesdk.sensorengine.internal.WakeLockControllerImpl;
import javax.inject.Provider;

/**
 * Two-input provider of the engine graph; kind 0 builds the wake lock controller, any other kind
 * the network type provider.
 */
public final class LinkedInputFactory implements dagger.internal.Factory {

    public final Provider firstProvider;

    public final Provider secondProvider;

    public final int kind;

    public LinkedInputFactory(Provider first, Provider second, int kind) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new WakeLockControllerImpl((SensorSession) firstProvider.get(), (PowerManager) secondProvider.get());
        }
        return new NetworkTypeProvider((NetworkTypeProvider2) firstProvider.get(), (PermissionChecker) secondProvider.get());
    }
}
