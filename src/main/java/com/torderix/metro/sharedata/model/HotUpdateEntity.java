/*
 * Gson model of a hot-update descriptor. The JSON fields file_address, module_version and file_md5
 * map onto the three private fields, and five int constants name the possible update outcomes.
 */
package com.torderix.metro.sharedata.model;

import com.google.gson.annotations.SerializedName;

public class HotUpdateEntity {
    /**
     * Distinct codes from 1 to 5. Nothing in this class sets or reads them, so callers choose
     * which one applies.
     */
    public final static int UPDATE_STATE_SUCCESS = 1;
    public final static int UPDATE_STATE_DOWNLOAD_FAILED = 2;
    public final static int UPDATE_STATE_MD5_FAILED = 3;
    public final static int UPDATE_STATE_STORED_FAILED = 4;
    public final static int UPDATE_STATE_JSON_FAILED = 5;
    @SerializedName("file_address")
    private String fileAddress;
    @SerializedName("module_version")
    private String moduleVersion;
    @SerializedName("file_md5")
    private String fileMd5;

    public String getFileAddress() {
        return fileAddress;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    public String getModuleVersion() {
        return moduleVersion;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
}
