/*
 * Runnable that picks its action from the kind code fixed at construction and casts the stored
 * target to match. Kind 1 treats it as the exoplayer source m_2 and calls y. Every other kind, 0
 * included, treats it as the Firebase storage a_2 and calls y, then s.
 */
package androidx.activity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class l_2 implements Runnable {
    public final int a;
    public final Object b;

    public l_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        Object target = this.b;
        switch (a) {
            case 1:
                com.google.android.exoplayer2.source.m_2 source = (com.google.android.exoplayer2.source.m_2) target;
                Map<String, String> map = com.google.android.exoplayer2.source.m_2.Z;
                source.y();
                return;
            default:
                com.google.firebase.storage.a_2 storageTask = (com.google.firebase.storage.a_2) target;
                HashMap<Integer, HashSet<Integer>> hashMap = com.google.firebase.storage.a_2.j;
                storageTask.getClass();
                try {
                    storageTask.y();
                    return;
                } finally {
                    // s sits in finally, so it runs after y even when y throws, and the exception
                    // still propagates.
                    storageTask.s();
                }
        }
    }
}
