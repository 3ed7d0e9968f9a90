package androidx.compose.ui.platform;

import java.util.List;

import app.storage.sessions.DeleteSessionMapper;
import app.storage.sessions.MarkSessionSyncedMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * R8-merged class of the app (placed by R8 in this package): the session store whose mappers turn
 * each session id into its delete or mark-synced completable.
 */
public class j_2 {
    @SuppressWarnings("unchecked")
    public Completable deleteSessions(List<String> ids) {
        return Observable.fromIterable(ids).flatMapCompletable(new DeleteSessionMapper(this));
    }

    @SuppressWarnings("unchecked")
    public Completable markSessionsSynced(List<String> ids) {
        return Observable.fromIterable(ids).flatMapCompletable(new MarkSessionSyncedMapper(this));
    }
}
