/*
 * Stand-in for the bug-report library's chat state listener (minified com.instabug.chat.e.b_2,
 * not served): receives the State built for a chat message.
 */
package com.instabug.chat.e;

import com.instabug.library.model.State;

public interface b_2 {
    void m(State state);
}
