/*
 * Stand-in for the bug-report library's com.instabug.library.model.Attachment (not served): a file
 * attached to a report and its kind.
 */
package com.instabug.library.model;

public class Attachment {
    public enum Type {
        MAIN_SCREENSHOT,
        EXTRA_IMAGE,
        GALLERY_IMAGE,
        EXTRA_VIDEO,
        GALLERY_VIDEO,
        AUDIO,
        ATTACHMENT_FILE
    }

    private final String name;
    private final String localPath;
    private final Type type;

    public Attachment(String name, String localPath, Type type) {
        this.name = name;
        this.localPath = localPath;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Type getType() {
        return type;
    }
}
