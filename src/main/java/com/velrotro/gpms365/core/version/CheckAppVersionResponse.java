/*
 * Holds the version-check reply that Gson fills in. The server code is turned into a status
 * string, and the APK URL and the update decision both come from the same list entry: the first
 * one whose mobileOsType is 1.
 */
package com.velrotro.gpms365.core.version;

import com.velrotro.gpms365.BuildConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckAppVersionResponse implements Serializable {
    @SerializedName("code")
    private String code;

    @SerializedName("data")
    private ArrayList<DeviceVersion> data;

    public String getStatus() {
        // The success code "common.success" is normalised to "0000", and any other code is
        // returned unchanged.
        if (code.equals("common.success"))
            return "0000";
        else
            return code;
    }

    public String getApkUrl() {
        if (data != null && data.size() > 0) {
            for (DeviceVersion deviceVersion : data) {
                // Only the first entry with type 1 counts. Later matching entries are ignored, and
                // with none the result is null.
                if (deviceVersion.type == 1) {
                    return deviceVersion.apkUrl;
                }
            }
        }
        return null;
    }

    public boolean isNeedUpdate() {
        if (data != null && data.size() > 0) {
            for (DeviceVersion deviceVersion : data) {
                if (deviceVersion.type == 1) {
                    // This is a plain string inequality, not a version ordering. For example, a
                    // server version "1.1.1456" against VERSION_NAME "1.1.1457" still returns
                    // true.
                    return !deviceVersion.version.equals(BuildConfig.VERSION_NAME);
                }
            }
        }
        return false;
    }

    public static class DeviceVersion {
        @SerializedName("mobileOsType")
        public int type;

        @SerializedName("version")
        public String version;

        @SerializedName("downloadUrl")
        public String apkUrl;
    }

}
