/*
 * Stand-in for the bug-report library's housekeeping file element (renamed internal, not served):
 * a file whose age is by default counted from its last change.
 */
package elements;

import java.io.File;

import provider.ProviderTag;

public class FileElement implements ProviderTag<File> {
    protected final File file;

    public FileElement(File file) {
        this.file = file;
    }

    public long getAgeMillis() {
        return System.currentTimeMillis() - file.lastModified();
    }
}
