package app.sensor;

import android.content.Context;
import com.dratetec.recording.pablo.Config;
import com.dratetec.recording.pablo.Pablo;
import sensorengine.SdkVersions;

/**
 * The Pablo factory of PabloProcessor: a native config set from the PabloConfig, and a Pablo
 * running on it, wrapped in a PabloRecorder.
 */
public final class ContextSdkVersionProvider implements CollectorCreator {
    private final Context context;
    private final SdkVersions sdkVersions;

    public ContextSdkVersionProvider(Context context, SdkVersions sdkVersions) {
        this.context = context;
        this.sdkVersions = sdkVersions;
    }

    @Override
    public PabloRecorder create(PabloConfig pabloConfig, PabloEventRouter router) {
        Config config = new Config();
        PabloConfigMapperKt.applyPabloConfig(config, pabloConfig);
        Pablo pablo = new Pablo();
        pablo.applyConfig(config);
        return new PabloRecorder(config, pablo);
    }
}
