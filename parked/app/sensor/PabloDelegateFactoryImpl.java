package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PabloDelegateFactory;
import com.dratetec.recording.pablo.PabloDelegate;
import kotlinx.coroutines.channels.SendChannel;

/**
 * PabloDelegateFactory backed by the graph's PabloEventRouterFactory.
 */
public final class PabloDelegateFactoryImpl implements PabloDelegateFactory {

    public final PabloEventRouterFactory factory;

    public PabloDelegateFactoryImpl(PabloEventRouterFactory factory) {
        this.factory = factory;
    }

    @Override
    public PabloDelegate create(SendChannel channel) {
        return factory.get(channel);
    }
}
