package app.sensor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.dratetec.mobilesdk.sensorengine.internal.ModeStateFlowFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Retrofit;

/**
 * Single-input provider of the engine graph; the kind selects what get() builds from the one
 * provider.
 */
public final class SingleInputFactory implements dagger.internal.Factory {

    public final Provider provider;

    public final int kind;

    public SingleInputFactory(Provider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                Object settings = ((SensorDataSources) provider.get()).getSettings();
                Preconditions.checkNotNullFromProvides(settings);
                return settings;
            }
            case 1:
                return new PermissionChecker2((Context) provider.get());
            case 2:
                return new ModeStateFlowFactory((StateChanger) provider.get());
            case 3: {
                ContentResolver contentResolver = ((Context) provider.get()).getContentResolver();
                Preconditions.checkNotNullFromProvides(contentResolver);
                return contentResolver;
            }
            case 4:
                return new SensorCheckerHolder((SensorChecker) provider.get());
            case 5:
                return new CrashEventStateHolder((CrashEventSerializer) provider.get());
            case 6:
                return (LocationClientSource) provider.get();
            case 7: {
                Object dataSource = ((SensorDataSources) provider.get()).getDataSource();
                Preconditions.checkNotNullFromProvides(dataSource);
                return dataSource;
            }
            case 8:
                return ((Retrofit) provider.get()).create(ReportApi.class);
            case 9: {
                Context context = (Context) provider.get();
                return (IntentSource) () -> context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            default:
                return new CollectorTimestampProcessor((CoroutineScope) provider.get());
        }
    }
}
