/*
 * FlowCollector that ignores the emitted value and reacts in one of two ways, chosen by kind. One
 * path logs and moves a WakeupGeofencePlanterImpl's plan state to Planting. The other runs a
 * SelfConfiguringInternalEngine's suspending applyConfigChange.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PlantState;
import com.dratetec.mobilesdk.sensorengine.internal.SelfConfiguringInternalEngine;
import com.dratetec.mobilesdk.sensorengine.internal.WakeupGeofencePlanterImpl;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitter implements FlowCollector {
  // 0: replants the wakeup geofence, otherwise reconfigures the engine
  public final int kind;
  public final Object target;

  public FlowEmitter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    switch (this.kind) {
      case 0:
        {
          WakeupGeofencePlanterImpl planter = (WakeupGeofencePlanterImpl) this.target;
          Map arguments = kotlin.collections.MapsKt.emptyMap();
          LogDispatcher.INSTANCE.logVerbose(WakeupGeofencePlanterImpl.class.getSimpleName(), "triggerReplant", arguments, null);
          // The state is set synchronously, so this branch never suspends.
          planter.getPlanState().setValue(PlantState.Planting);

          return kotlin.Unit.INSTANCE;
        }
      default:
        {
          Object result = ((SelfConfiguringInternalEngine) this.target).applyConfigChange(continuation);
          // Passes the COROUTINE_SUSPENDED marker through so the caller suspends. Any completed
          // result is replaced by Unit.
          return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : result;
        }
    }
  }
}
