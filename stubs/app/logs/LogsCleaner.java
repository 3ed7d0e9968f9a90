/*
 * Stand-in for the bug-report library's SDK log cleaner (not served): deletes the files its
 * provider lists.
 */
package app.logs;

import java.io.File;

import kotlinx.coroutines.c0_2;

public final class LogsCleaner {
    private final c0_2 filesProvider;

    public LogsCleaner(c0_2 filesProvider) {
        this.filesProvider = filesProvider;
    }

    public void clean() {
        for (File file : filesProvider.files()) {
            file.delete();
        }
    }
}
