package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.DisplaySpy;
import javax.inject.Provider;

/**
 * CollectorFactory that wraps a display source in a spy, with the display converter from the
 * graph.
 */
public final class DisplaySpyFactory implements CollectorFactory {

    public final Provider converterProvider;

    public DisplaySpyFactory(Provider converterProvider) {
        this.converterProvider = converterProvider;
    }

    @Override
    public DisplaySpy create(UpdateSource source, PayloadSink sink) {
        return new DisplaySpy(source, sink, (DisplayConverter) converterProvider.get());
    }
}
