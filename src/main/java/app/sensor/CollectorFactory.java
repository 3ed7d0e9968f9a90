/*
 * Contract that builds a DisplaySpy wired to an UpdateSource and a PayloadSink.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.DisplaySpy;

public interface CollectorFactory {
    public DisplaySpy create(UpdateSource source, PayloadSink sink);
}
