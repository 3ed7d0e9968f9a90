/*
 * Builds, from ModeConfigParams, a named ConfiguredMode whose flow supplies the session's state
 * transitions. Standby overrides the requested mode and yields a single paused transition. The
 * event mode forwards stateChanger.events, while manual and pause modes emit one fixed initial
 * transition. For the UBI or NoLo request, the initial state depends on NoLo availability and GPS
 * state, and the one-element flow is extended with onCompletion(NoLoOrUbiModeFlow(this)), which
 * runs once that initial transition has been emitted. Only these UBI and NOLO configurations pass
 * true as the last ConfiguredMode argument.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredMode
import app.sensor.ManualMode
import app.sensor.ModeConfigParams
import app.sensor.NoloMoving
import app.sensor.PausedState
import app.sensor.SessionFactory4
import app.sensor.StateChanger
import app.sensor.StateTransition
import app.sensor.UbiRequestingState
import app.sensor.UbiWarmupType
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion

internal class ModeStateFlowFactory(val stateChanger: StateChanger) : SessionFactory4 {
   override fun createSession(modeConfigParams: ModeConfigParams): ConfiguredMode {
       // Standby is checked before requestedMode, so every requested mode yields STANDBY while
       // isInStandby is true.
       if (modeConfigParams.isInStandby) {
           return ConfiguredMode(
               "STANDBY",
               modeConfigParams,
               flowOf(StateTransition(PausedState.INSTANCE, "Initial State", TransitionEffect.NO_CHANGE
               )),
               false
           )
       }
       // The when is used as an expression with no else branch, so each RequestedMode value must
       // have its own branch here or the code will not compile.
       return when (modeConfigParams.requestedMode) {
           // This is the only mode whose transitions are not a single fixed initial state; they
           // come straight from stateChanger.events.
           RequestedMode.StateChangeEvent -> {
               ConfiguredMode(
                   "ONE_CMT",
                   modeConfigParams,
                   stateChanger.events,
                   false
               )
           }
           RequestedMode.ManualRequest -> {
               ConfiguredMode(
                   "MANUAL",
                   modeConfigParams,
                   flowOf(StateTransition(ManualMode.INSTANCE, "Initial State", TransitionEffect.NO_CHANGE
                   )),
                   false
               )
           }
           RequestedMode.UbiOrNoloRequest -> {
               val noLoState = modeConfigParams.noLoState
               val gpsState = modeConfigParams.gpsState

               // NoLo counts only when it is both enabled and supported; otherwise the else branch
               // names the session UBI for every GPS state.
               if (noLoState.isEnabled && noLoState.isSupported) {
                   // with GPS ready for warmup the session runs in UBI mode even when NoLo is available
                   when (gpsState) {
                       GpsState.ENABLED_FOR_WARMUP -> ConfiguredMode(
                           "UBI",
                           modeConfigParams,
                           flowOf(StateTransition(UbiWarmupType.INSTANCE, "Initial State", TransitionEffect.NO_CHANGE
                           ))
                               .onCompletion(NoLoOrUbiModeFlow(this)),
                           true
                       )

                       // With GPS disabled, denied or permanently denied, the session starts in
                       // NoloMoving under the NOLO name.
                       GpsState.DISABLED,
                       GpsState.PERMANENTLY_DENIED,
                       GpsState.DENIED -> ConfiguredMode(
                           "NOLO",
                           modeConfigParams,
                           flowOf(StateTransition(NoloMoving.INSTANCE, "Initial State", TransitionEffect.NO_CHANGE
                           ))
                               .onCompletion(NoLoOrUbiModeFlow(this)),
                           true
                       )
                   }
               } else {
                   // Without NoLo the name is always UBI, and only the initial state changes with
                   // GPS.
                   ConfiguredMode(
                       "UBI",
                       modeConfigParams,
                       flowOf(StateTransition(
                           when (gpsState) {
                               // Example: NoLo unsupported with gpsState DENIED starts in
                               // UbiRequestingState, while ENABLED_FOR_WARMUP starts in
                               // UbiWarmupType.
                               GpsState.DISABLED,
                               GpsState.PERMANENTLY_DENIED,
                               GpsState.DENIED -> UbiRequestingState.INSTANCE

                               GpsState.ENABLED_FOR_WARMUP -> UbiWarmupType.INSTANCE
                           }, "Initial State", TransitionEffect.NO_CHANGE
                       ))
                           .onCompletion(NoLoOrUbiModeFlow(this)),
                       true
                   )
               }
           }
           // Pause emits the same PausedState transition as standby but carries the PAUSE name.
           RequestedMode.PauseRequest,
           -> {
               ConfiguredMode(
                   "PAUSE",
                   modeConfigParams,
                   flowOf(StateTransition(PausedState.INSTANCE, "Initial State", TransitionEffect.NO_CHANGE
                   )),
                   false
               )
           }
       }
   }
}
