package app.sensor;

import android.app.ActivityManager;
import android.content.Context;
import com.dratetec.mobilesdk.sensorengine.internal.GoogleActivityWrapper;
import com.google.android.gms.location.ActivityRecognitionClient;
import javax.inject.Provider;

/**
 * Provider of the engine graph over two or three inputs; the kind selects what get() builds.
 */
public final class TripleInputFactory implements dagger.internal.Factory {

    public final Provider firstProvider;

    public final Provider secondProvider;

    public final Provider thirdProvider;

    public final int kind;

    public TripleInputFactory(Provider first, Provider second, Provider third, int kind) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.kind = kind;
    }

    public TripleInputFactory(Provider first, Provider second, int kind) {
        this(first, second, null, kind);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new GoogleActivityWrapper((Context) firstProvider.get(), (HandlerSource) secondProvider.get(), (ActivityRecognitionClient) thirdProvider.get());
            case 1:
                return new PressureSensorCollector((SensorProvider) firstProvider.get(), QuaternionMapper.INSTANCE, (TimeProvider2) secondProvider.get());
            case 2:
                return new WifiStateFlow((WifiScanner) firstProvider.get(), (TimedFlag) secondProvider.get(), (SensorSession) thirdProvider.get());
            default:
                return new ExitInfoProvider((Context) firstProvider.get(), (ActivityManager) secondProvider.get(), new ApplicationExitInfoReasonMapper());
        }
    }
}
