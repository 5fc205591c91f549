// Stand-in for XUpdate's set-up.
package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.Map;
import java.util.TreeMap;

public class XUpdate {
    private static final XUpdate mInstance = new XUpdate();
    private final Map<String, Object> mParams = new TreeMap<>();
    private IUpdateHttpService mIUpdateHttpService;

    public static XUpdate get() { return mInstance; }
    /**
     * These setters ignore their value here; XUpdate stores each option.
     */
    public XUpdate debug(boolean isDebug) { return this; }
    public XUpdate isWifiOnly(boolean isWifiOnly) { return this; }
    public XUpdate isGet(boolean isGet) { return this; }
    public XUpdate isAutoMode(boolean isAutoMode) { return this; }
    public XUpdate supportSilentInstall(boolean isSilentInstall) { return this; }

    public XUpdate param(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) { return this; }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        mIUpdateHttpService = updateHttpService;
        return this;
    }

    /**
     * Both are ignored here; XUpdate keeps the parser and initializes itself in init.
     */
    public XUpdate setIUpdateParser(IUpdateParser updateParser) { return this; }
    public void init(Application application) {}
    public Map<String, Object> getParams() { return mParams; }
    public IUpdateHttpService getIUpdateHttpService() { return mIUpdateHttpService; }
}
