package app.sensor;

import javax.inject.Provider;
import kotlinx.coroutines.channels.SendChannel;

/**
 * Builds a PabloEventRouter around the given event channel, with its other collaborators from
 * the graph.
 */
public final class PabloEventRouterFactory {

    public final Provider crashEventHandlerProvider;

    public final Provider eventDataBuilderProvider;

    public final Provider gpsStateProvider;

    public final Provider pabloRequestsProvider;

    public final Provider sessionProvider;

    public final Provider batteryInfoProvider;

    public final Provider timeProvider;

    public final Provider hardBrakeEventHandlerProvider;

    public PabloEventRouterFactory(Provider crashEventHandlerProvider, Provider eventDataBuilderProvider, Provider gpsStateProvider, Provider pabloRequestsProvider, Provider sessionProvider, Provider batteryInfoProvider, Provider timeProvider, Provider hardBrakeEventHandlerProvider) {
        this.crashEventHandlerProvider = crashEventHandlerProvider;
        this.eventDataBuilderProvider = eventDataBuilderProvider;
        this.gpsStateProvider = gpsStateProvider;
        this.pabloRequestsProvider = pabloRequestsProvider;
        this.sessionProvider = sessionProvider;
        this.batteryInfoProvider = batteryInfoProvider;
        this.timeProvider = timeProvider;
        this.hardBrakeEventHandlerProvider = hardBrakeEventHandlerProvider;
    }

    public PabloEventRouter get(SendChannel eventChannel) {
        return new PabloEventRouter(eventChannel, (CrashEventHandler) crashEventHandlerProvider.get(), (EventDataBuilder) eventDataBuilderProvider.get(), (GpsStateProvider) gpsStateProvider.get(), (PabloRequests) pabloRequestsProvider.get(), (SessionProvider) sessionProvider.get(), (BatteryInfo) batteryInfoProvider.get(), (TimeProvider2) timeProvider.get(), (HardBrakeEventHandler) hardBrakeEventHandlerProvider.get());
    }
}
