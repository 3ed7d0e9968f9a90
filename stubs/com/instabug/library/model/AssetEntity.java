/*
 * Stand-in for the bug-report library's AssetEntity (not served): a downloaded asset and its
 * cache file.
 */
package com.instabug.library.model;

import java.io.File;

public class AssetEntity {
    public enum AssetType {
        IMAGE,
        VIDEO,
        AUDIO
    }

    private final String key;
    private final AssetType type;
    private final File file;

    public AssetEntity(String key, AssetType type, File file) {
        this.key = key;
        this.type = type;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public AssetType getType() {
        return type;
    }

    public File getFile() {
        return file;
    }
}
