package com.talvario.sdk.util;

import com.talvario.sdk.CLog;
import com.talvario.sdk.types.CompressionType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Files the SDK keeps: downloaded trip results and their folders.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes the files of dir (not the folder itself); a missing dir is left alone. */
    public static void cleanDir(String tag, File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                CLog.w(tag, "cleanDir: cannot delete " + file);
            }
        }
    }

    /** The UTF-8 text of dir/name (name.gz, unpacked, when it is stored compressed). */
    public static String readFileToString(String tag, File dir, String name, CompressionType compression) throws IOException {
        File file = new File(dir, compression == CompressionType.GZIP ? name + ".gz" : name);
        try (InputStream raw = new FileInputStream(file);
             InputStream in = compression == CompressionType.GZIP ? new GZIPInputStream(raw) : raw) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            CLog.v(tag, "read " + file + " bytes=" + out.size());
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
