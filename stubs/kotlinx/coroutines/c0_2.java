/*
 * Stand-in for an R8-merged provider of the bug-report library (kotlinx.coroutines.c0_2, the
 * package R8 put it in; not a kotlinx class): kind 0 lists the SDK log files.
 */
package kotlinx.coroutines;

import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.DiskUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class c0_2 {
    public final int kind;

    public c0_2(int kind) {
        this.kind = kind;
    }

    public List<File> files() {
        Context context = Instabug.getApplicationContext();
        if (kind != 0 || context == null) {
            return new ArrayList<>();
        }
        File[] files = DiskUtils.getInsatbugLogDirectory("logs/", context).listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
