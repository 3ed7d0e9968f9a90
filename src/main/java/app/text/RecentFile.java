package app.text;

import com.instabug.library.util.TimeUtils;

import elements.FileElement;
import logs.LogFileManager;

import java.io.File;

public final class RecentFile extends FileElement {
    public RecentFile(File file) {
        super(file);
    }

    @Override
    public final long getAgeMillis() {
        // Falls back to the default age when the file carries no parsable timestamp.
        long parseTimestamp = LogFileManager.parseTimestamp(file);
        // A parsed stamp of 1000 with the clock at 5000 gives an age of 4000 ms.
        return parseTimestamp == -1 ? super.getAgeMillis() : TimeUtils.currentTimeMillis() - parseTimestamp;
    }
}
