/*
 * Stand-in for the bug-report library's FileToUpload (not served): the file part of a multipart
 * request.
 */
package com.instabug.library.networkv2.request;

public class FileToUpload {
    private final String fileKey;
    private final String fileName;
    private final String filePath;
    private final String fileType;

    public FileToUpload(String fileKey, String fileName, String filePath, String fileType) {
        this.fileKey = fileKey;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileType = fileType;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }
}
