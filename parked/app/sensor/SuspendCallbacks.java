package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.LogoutDataResetContinuation;

public interface SuspendCallbacks {
    
    /**
     * onStart and onStop resume with Unit; onLogout takes its own continuation type.
     */
    Object onStart(kotlin.coroutines.c_2<? super kotlin.Unit> continuation);
    
    Object onLogout(LogoutDataResetContinuation state);
    
    Object onStop(kotlin.coroutines.c_2<? super kotlin.Unit> continuation);
}
