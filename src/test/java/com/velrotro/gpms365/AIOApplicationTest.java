/*
 * Robolectric tests that start the application from its manifest and check its set-up, the update
 * service against a MockWebServer, version-check polling on a test scheduler, and push
 * registration. The test object serves as every callback and appends each event to mEvents.
 * Results arrive through the main looper, so waits go through idleUntil.
 */
package com.velrotro.gpms365;

import static org.junit.Assert.*;

import android.app.Activity;

import com.velrotro.gpms365.model.AppVersionModel;
import com.velrotro.gpms365.service.HttpConfig;
import com.xuexiang.xaop.XAOP;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.proxy.IUpdateHttpService.*;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AIOApplicationTest implements Callback, DownloadCallback, AppVersionModel.Callback {
    /**
     * These are the expected encoded parameters; the keys come out sorted (appKey before
     * versionCode) because XUpdate's map here is a TreeMap.
     */
    private static final String PARAMS = "appKey=com.velrotro.gpms365.jiliasia7com&versionCode=1";
    private final AIOApplication mApp = (AIOApplication) RuntimeEnvironment.getApplication();
    private final MockWebServer mServer = new MockWebServer();
    /**
     * Each test starts with an empty event log, as JUnit makes a new instance per test.
     */
    private String mEvents = "";

    @Test
    public void startsFromManifest() {
        assertSame(mApp, AIOApplication.getInstance());
        assertEquals("https://www.portal.example/geturl", HttpConfig.getNavigationUrl());
        // With permissions CAMERA and SMS, the toast must read the prefix plus the names joined by
        // commas.
        XAOP.getOnPermissionDeniedListener().onDenied(List.of("CAMERA", "SMS"));
        assertEquals("deny require permission:CAMERA,SMS", ShadowToast.getTextOfLatestToast());
        mApp.getResources().getConfiguration().setLocale(Locale.JAPAN);
        // initAppLanguage must put the configuration back to the default locale after it was set
        // to Japanese.
        mApp.initAppLanguage();
        assertEquals(Locale.getDefault(), mApp.getResources().getConfiguration().locale);
        var activity = Robolectric.buildActivity(Activity.class);
        assertFalse(mApp.isForeground());
        // setup runs create, start and resume, which raises the start count to 1; stop below
        // brings it back to 0.
        activity.setup();
        assertTrue(mApp.isForeground());
        activity.pause().stop();
        assertFalse(mApp.isForeground());
    }

    @Test
    public void updateServiceChecksAndDownloads() throws Exception {
        var service = XUpdate.get().getIUpdateHttpService();
        String url = mServer.url("/") + "";
        mServer.enqueue(new MockResponse().setBody("{'code':'common.success','data':[{'mobileOsType':2},"
                + "{'mobileOsType':1,'version':'2','downloadUrl':'a.apk'}]}"));
        service.asyncPost(url, XUpdate.get().getParams(), this);
        idleUntil(() -> mEvents.endsWith("}"));
        assertEquals(PARAMS, mServer.takeRequest().getBody().readUtf8());
        var entity = ((IUpdateParser) service).parseJson(mEvents);
        assertTrue(entity.isHasUpdate());
        assertEquals("a.apk", entity.getDownloadUrl());

        mServer.enqueue(new MockResponse().setResponseCode(500));
        service.asyncGet(url, XUpdate.get().getParams(), this);
        // The 500 reply must end in an error callback rather than a success.
        idleUntil(() -> mEvents.endsWith("error"));
        assertEquals("/?" + PARAMS, mServer.takeRequest().getPath());

        File file = new File(mApp.getCacheDir(), "a.apk");
        mServer.enqueue(new MockResponse().setBody("apk"));
        service.download(url, file.getParent(), "a.apk", this);
        // The expected events are "error" from the GET, then "start ", then one progress step,
        // then the saved file's path. There is one step because the 3-byte body is read in one
        // chunk (3 / 3 = 1.0).
        idleUntil(() -> mEvents.endsWith("errorstart 1.0 " + file));
        assertEquals(3, file.length());
    }

    @Test
    public void versionCheckWaitsForApiDomain() {
        var scheduler = new TestScheduler();
        // Computation-scheduler timers now advance only through advanceTimeBy, so the waiting is
        // driven by hand.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        AppVersionModel.checkoutAppVersion(this);
        AppVersionModel.checkoutAppVersion(this);
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        HttpConfig.setApiDomain("https://api.example");
        assertEquals("", mEvents);
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        AppVersionModel.checkoutAppVersion(this);
        // Three requests give two callNewVersionCheck calls in all, and none of them came while
        // the API domain was still empty.
        assertEquals("check check ", mEvents);
    }

    @Test
    public void registersPushDevice() throws Exception {
        mServer.enqueue(new MockResponse().setBody("ok"));
        System.setProperty("pushq.registerUrl", mServer.url("/") + "");
        var activity = Robolectric.buildActivity(Activity.class).get();
        mApp.registerPushq("alice", activity);
        idleUntil(() -> ShadowLog.getLogs().toString().contains("send appDevice response: ok"));
        // The token is a 36-character UUID; the fields follow the provider's order, then loginName
        // and deviceType.
        assertTrue(mServer.takeRequest().getBody().readUtf8().matches("deviceToken=[-\\w]{36}&provider=PUSHY"
                + "&topics=jiliasia7comNews&loginName=alice&deviceType=phone"));
        mServer.shutdown();
        mApp.registerPushq("alice", activity);
        idleUntil(() -> ShadowLog.getLogs().toString().contains("send appDevice error"));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, idling the main looper each round so posted callbacks
        // run, then asserts the condition.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    public void onSuccess(String result) { mEvents += result; }
    public void onError(Throwable throwable) { mEvents += "error"; }
    public void onStart() { mEvents += "start "; }
    public void onProgress(float progress, long total) { mEvents += progress + " "; }
    public void onSuccess(File file) { mEvents += file; }
    public boolean callNewVersionCheck() {
        mEvents += "check ";
        return true;
    }
    public void onUpgrade(String latestVersion) {}
    public void onError(String message) {}
    public void onWebMaintenance() {}
}
