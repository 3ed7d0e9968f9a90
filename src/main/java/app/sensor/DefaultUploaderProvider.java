package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.DefaultUploader;
import javax.inject.Provider;

/**
 * Builds a new DefaultUploader on each get(), its eight collaborators in constructor order.
 */
public final class DefaultUploaderProvider implements dagger.internal.Factory {

    public final Provider tablingProvider;

    public final Provider readProvider;

    public final Provider chunkProvider;

    public final Provider packingProvider;

    public final Provider uploadProvider;

    public final Provider deviceInfoProvider;

    public final Provider clientEventProvider;

    public final Provider dispatcherProvider;

    public DefaultUploaderProvider(Provider tablingProvider, Provider readProvider, Provider chunkProvider, Provider packingProvider, Provider uploadProvider, Provider deviceInfoProvider, Provider clientEventProvider, Provider dispatcherProvider) {
        this.tablingProvider = tablingProvider;
        this.readProvider = readProvider;
        this.chunkProvider = chunkProvider;
        this.packingProvider = packingProvider;
        this.uploadProvider = uploadProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.clientEventProvider = clientEventProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        return new DefaultUploader((SessionUploader) tablingProvider.get(), (DataRangeLoader) readProvider.get(), (UploadChunkFactory2) chunkProvider.get(), (ChunkReader) packingProvider.get(), (UploadProcessor) uploadProvider.get(), (DeviceInfoSource) deviceInfoProvider.get(), (FlushAction) clientEventProvider.get(), (DispatcherProvider2) dispatcherProvider.get());
    }
}
