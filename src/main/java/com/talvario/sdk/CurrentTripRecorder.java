package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.r_2;

import com.talvario.sdk.types.SimpleLocation;
import com.talvario.sdk.util.FileUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPOutputStream;

/**
 * Records each drive's locations as JSON lines in a file named after the drive id in the private
 * "pending" directory, then gzips a thinned copy when the drive ends. All file work happens on one
 * processor thread fed by the queue.
 */
final class CurrentTripRecorder {

    /**
     * Unbounded, but enqueue empties it before each add, so usually at most one location waits.
     */
    final private LinkedBlockingQueue<TaggedLocation> queue = new LinkedBlockingQueue<>();
    /** application context */
    private final Context context;
    private Thread processorThread;
    private File pendingDir;
    private String driveId;
    private File currentFile;
    private OutputStreamWriter currentWriter;


    private static CurrentTripRecorder instance;

    /**
     * Keeps one recorder per process, so only one processor thread ever writes the pending files.
     */
    public static synchronized CurrentTripRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new CurrentTripRecorder(context);
        }
        return instance;
    }

    private CurrentTripRecorder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Queues a location for writing, dropping anything still pending, and starts the processor thread if needed.
     */
    public void enqueue(TaggedLocation tagged) {
        // Clearing before the add keeps only the latest location. A drive-end marker (null
        // location) that is still waiting can be dropped here, so that drive stays open until a
        // new drive id arrives.
        int size = queue.size();
        if (size > 0) {
            CLog.w("CurrentTripRecorder", "clearing queue, size=" + size);
            queue.clear();
        }

        queue.add(tagged);

        // Guards against two callers each starting a processor thread. Once started, the thread is
        // never cleared, so it is never restarted after an interrupt.
        synchronized (this) {
            if (processorThread == null) {
                CLog.i("CurrentTripRecorder", "Starting StateChangeProcessor");
                processorThread = new Thread(new StateChangeProcessor(), "CurrentTripProcessor");
                processorThread.start();
            }
        }
    }

    public void clearPendingDir() {
        FileUtils.cleanDir("CurrentTripRecorder", getPendingDir());
    }

    /** convenience getter */
    synchronized private File getPendingDir() {
        if (pendingDir == null) {
            pendingDir = context.getDir("pending", Context.MODE_PRIVATE);
        }
        return pendingDir;
    }

    public class StateChangeProcessor implements Runnable {
        @Override
        public void run() {
            // infinite loop (until told to stop with interrupt)
            try {
                // take() blocks until a location arrives; only an interrupt ends the loop.
                for(;;) {
                    TaggedLocation s = queue.take();
                    handleEvent(s);
                }
            } catch (InterruptedException e) {
                CLog.w("CurrentTripRecorder", "StateChangeProcessor interrupted");
            }
        }
    }

    /**
     * Delete the file containing a particular drive ID.
     */
    public void deleteDrive(String driveId) {
        // A drive can exist as the raw file, the .gz file or both, so both are deleted and the
        // message is logged only if either was removed.
        File gzip = new File(getPendingDir(), driveId + ".gz");
        boolean success1 = gzip.delete();

        File raw = new File(getPendingDir(), driveId);
        boolean success2 = raw.delete();

        if (success1 || success2) {
            CLog.i("CurrentTripRecorder", "delete driveId=" + driveId + " raw=" +  success2 + " gzip=" + success1);
        }
    }

    /**
     * Runs only on the processor thread, so driveId, currentFile and currentWriter need no
     * locking.
     */
    private void handleEvent(TaggedLocation s) {
        // A new tag closes and compresses the previous drive first. If that new tag's first event
        // has a null location, the string "null" is written as its first line.
        if (driveId==null || !driveId.equals(s.tag)) {
            // currently no file or new drive id: finish the file which was being written and start a new file
            closeCurrentDriveFile();
            driveId = s.tag;
            openCurrentDriveFile();
        } else if (s.location == null) {
            // same drive id and null SimpleLocation: end of the drive
            closeCurrentDriveFile();
            // Logs "Closed <driveId>" before driveId is cleared.
            r_2.g(new StringBuilder("Closed "), driveId, "CurrentTripRecorder");
            driveId = null;
            return;
        } // else same drive id so last file is still open

        // write the event to the file
        String l = GsonHelper.getGson().toJson(s.location, SimpleLocation.class);
        writeToCurrentDriveFile(l);
    }

    /**
     * Opens a new file to write the current drive to.
     */
    private void openCurrentDriveFile() {
        CLog.v("CurrentTripRecorder", "openCurrentDriveFile");
        // A file with the same drive id is truncated, so reopening a drive id discards its earlier
        // raw points.
        currentFile   = new File(getPendingDir(), driveId);
        try {
            currentWriter = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(currentFile)));
        } catch (FileNotFoundException e) {
            CLog.e("CurrentTripRecorder", "Could not open current drive file", e);
            // With a null writer the locations of this drive are silently skipped, and the close
            // step does not compress it.
            currentWriter = null;
            currentFile   = null;
        }
    }

    /**
     * Write a location to the file with the corresponding drive id.
     */
    private void writeToCurrentDriveFile(String location) {
        if (currentWriter != null) {
            try {
                currentWriter.write(location + "\n");
                // Flushing after every line keeps the raw file complete if the process dies
                // mid-drive.
                currentWriter.flush();
            } catch (IOException e) {
                CLog.e("CurrentTripRecorder", "writeToCurrentDriveFile", e);
            }
        }
    }

    /**
     * Writes the current drive to a gzip file, thinning it out if it has more lines than the
     * max_view_locations preference. Deletes the current file.
     */
    private void compressCurrentDriveFile() throws IOException {
        CLog.v("CurrentTripRecorder", "compressCurrentDriveFileWithFiltering");

        // Counted in a first pass because the skip ratio needs the total before any line is kept.
        int numLocations = 0;

        // determine how many lines in total in the file
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(currentFile)));
        String line = reader.readLine();
        while (line != null) {
            numLocations++;
            line = reader.readLine();
        }
        reader.close();

        // determine the skip ratio to bring the total down
        SharedPreferences sp = Sp.get();
        // Falls back to 250 when the preference is missing. For example, 1000 lines with max 250
        // gives skip 4.0, so indexes 0, 4, 8 and so on are kept, plus the last line.
        int max = Sp.getPreferenceAsPositiveInteger(sp, 250, "max_view_locations", "250");
        float skip = 1;
        if (numLocations > max) {
            skip = 1.0f * numLocations / max;
        }

        // re-open reader
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(currentFile)));

        // open compressedWriter
        File compressed = new File(getPendingDir(), androidx.recyclerview.widget.r_2.e(new StringBuilder(), driveId, ".gz"));
        BufferedWriter compressedWriter = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(compressed))));

        // jump through the file, adding the first line, last line and any that happen at modulo the skip
        int index = 0;
        // Advances only when a line is kept. The first and last lines also advance it, so a
        // fractional skip still spreads the kept lines evenly.
        float currentSkipLevel = 0;
        line = reader.readLine();
        while (line != null) {
            if ((index == 0) || (index == (numLocations - 1)) || (index == Math.floor(currentSkipLevel))) {
                compressedWriter.write(line + "\n");
                currentSkipLevel += skip;
            }
            index++;
            line = reader.readLine();
        }
        reader.close();
        compressedWriter.close();
        // "after" logs the total lines read, not the number of lines kept.
        CLog.v("CurrentTripRecorder", "compressCurrentDriveFileWithFiltering before=" + numLocations + " after=" + index + " skip=" + skip);

        // delete the temporary file
        currentFile.delete();
    }

    /**
     * Closes the current drive, and re-writes it, keeping only every n-th point.
     */
    private void closeCurrentDriveFile() {
        CLog.v("CurrentTripRecorder", "closeCurrentDriveFile");

        try {
            // No writer means there is no open drive, or its file failed to open, so there is
            // nothing to compress.
            if (currentWriter != null) {
                currentWriter.flush();
                currentWriter.close();
                compressCurrentDriveFile();
            }
        } catch (FileNotFoundException e) {
            // A missing raw file is only logged as a warning. The finally block always clears the
            // state so the next drive starts fresh.
            CLog.w("CurrentTripRecorder", "closeCurrentDriveFile " + e.getMessage());
        } catch (IOException e) {
            CLog.e("CurrentTripRecorder", "closeCurrentDriveFile writer close", e);
        } finally {
            currentWriter = null;
            currentFile = null;
        }
    }
}
