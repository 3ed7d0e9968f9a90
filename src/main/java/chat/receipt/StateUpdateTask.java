/*
 * Runnable that builds a State from the stored context, passing true to build, and hands it to the
 * listener's m method.
 */
package chat.receipt;

import android.content.Context;

import com.instabug.library.model.State;

public final class StateUpdateTask implements Runnable {

    public final com.instabug.chat.e.b_2 listener;
    public final Context context;

    public StateUpdateTask(com.instabug.chat.e.b_2 listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        State state = new State.Builder(context).build(true);
        listener.m(state);
    }
}
