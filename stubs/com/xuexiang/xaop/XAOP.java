// Stand-in for XAOP.
package com.xuexiang.xaop;

import android.app.Application;

import com.xuexiang.xaop.util.PermissionUtils;

public class XAOP {
    private static PermissionUtils.OnPermissionDeniedListener mOnPermissionDeniedListener;

    /**
     * Empty here; XAOP's own init keeps the application context.
     */
    public static void init(Application application) {}
    public static void debug(boolean isDebug) {}
    public static void setPriority(int priority) {}

    public static void setOnPermissionDeniedListener(PermissionUtils.OnPermissionDeniedListener listener) {
        mOnPermissionDeniedListener = listener;
    }

    public static PermissionUtils.OnPermissionDeniedListener getOnPermissionDeniedListener() {
        return mOnPermissionDeniedListener;
    }
}
