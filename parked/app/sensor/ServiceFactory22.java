package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PabloProcessor;

/**
 * Id 0 builds a PabloProcessor; every other id builds an AudioRouteDetector from the same four
 * providers.
 */
public final class ServiceFactory22 implements wk.c_2 {
    public final int providerId;
    public final yk.a_2 firstProvider;
    public final yk.a_2 secondProvider;
    public final yk.a_2 thirdProvider;
    public final yk.a_2 fourthProvider;

    public ServiceFactory22(yk.a_2 first, yk.a_2 second, yk.a_2 third, yk.a_2 fourth, int id) {
        this.providerId = id;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        int id = this.providerId;
        yk.a_2 fourth = this.fourthProvider;
        yk.a_2 third = this.thirdProvider;
        yk.a_2 second = this.secondProvider;
        yk.a_2 first = this.firstProvider;
        switch (id) {
            case 0:
                // Provider order and types differ per branch; wiring the wrong id causes
                // ClassCastException.
                return new PabloProcessor((StateFlowProvider) first.get(), (CollectorCreator) second.get(), (CollectorSource) third.get(), (kotlinx.coroutines.b0_2) fourth.get());
            default:
                return new AudioRouteDetector((BluetoothChecker) first.get(), (Toggle) second.get(), (BuildMaster) third.get(), (PermissionChecker) fourth.get());
        }
    }
}
