// Stand-in for XUpdate.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    private boolean mHasUpdate;
    private String mDownloadUrl;

    public boolean isHasUpdate() { return mHasUpdate; }
    public void setHasUpdate(boolean hasUpdate) { mHasUpdate = hasUpdate; }
    public String getDownloadUrl() { return mDownloadUrl; }
    public void setDownloadUrl(String downloadUrl) { mDownloadUrl = downloadUrl; }
}
