/*
 * Sets the target session's started flag when a START session state arrives. Other states leave
 * the flag untouched.
 */
package app.screenrecord;

import com.instabug.library.model.session.SessionState;

import io.reactivex.functions.Consumer;

public final class SessionStateListener implements Consumer {
    public final RecordingSession target;

    public SessionStateListener(RecordingSession target) {
        this.target = target;
    }

    @Override
    public void accept(Object event) throws Exception {
        if (((SessionState) event).equals(SessionState.START)) {
            target.started = true;
        }
    }
}
