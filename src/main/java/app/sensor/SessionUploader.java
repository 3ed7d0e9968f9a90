package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableWithSessionInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Splits one session table into the ranges to upload (suspending).
 */
public interface SessionUploader {
    Object uploadSession(TableWithSessionInfo tableWithSessionInfo, Continuation<? super List<TableRange>> continuation);
}
