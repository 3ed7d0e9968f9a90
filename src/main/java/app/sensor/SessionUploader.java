package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableWithSessionInfo;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * Uploads one session table and returns a serializable result.
 */
public interface SessionUploader {
    Serializable uploadSession(TableWithSessionInfo tableWithSessionInfo, Continuation continuation);
}
