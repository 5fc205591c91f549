/*
 * Tells whether any activity of the app is visible by counting start and stop callbacks; init
 * registers a new instance with the Application and keeps it for get, which returns null before
 * init has run.
 */
package com.velrotro.gpms365;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground mInstance;
    private int mStarted;

    public static Foreground init(Application application) {
        mInstance = new Foreground();
        application.registerActivityLifecycleCallbacks(mInstance);
        return mInstance;
    }

    public static Foreground get() {
        return mInstance;
    }

    public boolean isForeground() {
        // When one activity opens another, the new one starts before the old one stops, so the
        // count goes 1, 2, 1 and never reads 0 during the switch.
        return mStarted > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
