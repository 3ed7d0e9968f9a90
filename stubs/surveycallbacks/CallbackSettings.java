/*
 * Stand-in for the bug-report library's survey callback settings (renamed into surveycallbacks,
 * not served).
 */
package surveycallbacks;

public final class CallbackSettings {
    public static final int INIT_TOKEN = 0;

    private CallbackSettings() {
    }
}
