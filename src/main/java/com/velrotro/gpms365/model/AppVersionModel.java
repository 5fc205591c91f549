/*
 * Gates the app's version check on the API domain being known. If HttpConfig has no domain yet, it
 * polls every five seconds until one appears, then hands control to the caller's
 * callNewVersionCheck.
 */
package com.velrotro.gpms365.model;

import android.support.annotation.NonNull;

import com.velrotro.gpms365.BuildConfig;
import com.velrotro.gpms365.service.HttpConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AppVersionModel {
    private static String TAG = AppVersionModel.class.getSimpleName();
    /**
     * Non-null while a retry timer is pending, so repeated calls during that wait share one timer.
     * The callback of any such later call is not kept; only the first caller's callback is
     * retried.
     */
    private static Disposable mCheckoutAppVersionDisposable;

    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static void checkoutAppVersion(@NonNull final Callback callback) {
        if (!HttpConfig.getApiDomain().isEmpty()) {
            callback.callNewVersionCheck();
        } else {
            // API domain not ready yet, retry after a delay
            if(mCheckoutAppVersionDisposable == null) {
                // Observable.timer emits once after five seconds on RxJava's computation
                // scheduler, so the retry and callNewVersionCheck run off the main thread.
                mCheckoutAppVersionDisposable = Observable.timer(5, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                // This is cleared before the recursive call so that a still-empty
                                // domain can schedule a fresh timer instead of stopping.
                                mCheckoutAppVersionDisposable = null;
                                checkoutAppVersion(callback);
                            }
                        });
            }
        }
    }

    /**
     * Of these methods, only callNewVersionCheck is invoked here; the other callbacks are left to
     * the implementation behind it.
     */
    public interface Callback {
        void onSuccess(@NonNull String latestVersion);

        void onUpgrade(@NonNull String latestVersion);

        void onError(String message);

        void onWebMaintenance();

        boolean callNewVersionCheck();

    }
}
