/*
 * Stand-in for the bug-report library's crash model (minified com.instabug.crash.c.a_2, not
 * served): its id, the server token (b) and the state (e).
 */
package com.instabug.crash.c;

import com.instabug.library.model.State;

public class a_2 {
    public String a;
    public String b;
    public State e;

    public a_2(String id) {
        this.a = id;
    }
}
