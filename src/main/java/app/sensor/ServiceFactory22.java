/*
 * One factory class serves two bindings: providerId 0 builds a PabloProcessor, and any other value
 * builds an AudioRouteDetector. The four raw providers mean different types in each branch, so
 * each must be wired for the branch its id selects; a mismatch throws ClassCastException at get().
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PabloProcessor;

public final class ServiceFactory22 implements dagger.internal.Factory {
    public final int providerId;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    public ServiceFactory22(javax.inject.Provider first, javax.inject.Provider second, javax.inject.Provider third, javax.inject.Provider fourth, int id) {
        this.providerId = id;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        int id = this.providerId;
        javax.inject.Provider fourth = this.fourthProvider;
        javax.inject.Provider third = this.thirdProvider;
        javax.inject.Provider second = this.secondProvider;
        javax.inject.Provider first = this.firstProvider;
        switch (id) {
            case 0:
                // Positions here are state flow provider, collector creator, collector source and
                // coroutine scope.
                return new PabloProcessor((StateFlowProvider) first.get(), (CollectorCreator) second.get(), (CollectorSource) third.get(), (kotlinx.coroutines.CoroutineScope) fourth.get());
            default:
                // Positions here are Bluetooth connect policy, toggle, BuildMaster and permission
                // checker.
                return new AudioRouteDetector((BluetoothConnectPolicy) first.get(), (Toggle) second.get(), (BuildMaster) third.get(), (PermissionChecker) fourth.get());
        }
    }
}
