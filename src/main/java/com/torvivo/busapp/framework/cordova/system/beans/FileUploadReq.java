/*
 * Plain bean describing an object-storage upload: where to send, which bucket and folder, and an
 * array of per-file entries.
 */
package com.torvivo.busapp.framework.cordova.system.beans;


/**
 * An upload to object storage: endpoint, bucket, folder and the files.
 */
public class FileUploadReq {
    /**
     * The endpoint, bucket and folder are plain strings with no checks here; blank values pass
     * through unchanged.
     */
    private String endpoint;
    private String bucket;
    private String ossFolder;
    /**
     * An array rather than a list; it stays null when no files were set.
     */
    private UploadFile[] files;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getOssFolder() {
        return ossFolder;
    }

    public void setOssFolder(String ossFolder) {
        this.ossFolder = ossFolder;
    }

    public UploadFile[] getFiles() {
        return files;
    }

    public void setFiles(UploadFile[] files) {
        this.files = files;
    }

    /** One file: its local path and its object key (empty: the folder plus the file name). */
    public static class UploadFile {
        private String filePath;
        private String ossPath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getOssPath() {
            return ossPath;
        }

        public void setOssPath(String ossPath) {
            this.ossPath = ossPath;
        }
    }
}
