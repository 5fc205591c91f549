/*
 * Sets up process-wide services when the app starts and gives activities a shared place for a few
 * state flags. MultiDex is installed in attachBaseContext, before onCreate runs. onCreate then
 * sets up XAOP permission handling and foreground tracking, and stores the singleton. It also
 * reads the navigation host for the current flavor, applies the locale, and configures the HTTP
 * client and the XUpdate version checker, in that order. registerPushq is called later with a
 * login name and an activity. It builds a push manager from the providers listed in the build
 * config and posts each device registration over OkHttpUtils.
 */
package com.velrotro.gpms365;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.velrotro.gpms365.core.version.AppVersionUpdateService;
import com.velrotro.gpms365.service.HttpConfig;
import com.velrotro.gpms365.util.OkHttpProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.util.PermissionUtils;
import com.xuexiang.xaop.util.Utils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import tw.com.velrotro.android.pushq.core.PushqManager;
import tw.com.velrotro.android.pushq.pushy.PushyController;

public class AIOApplication extends Application {
    private final static String TAG = AIOApplication.class.getSimpleName();
    /**
     * Captured once when the class loads, from the JVM default locale at that moment, so later
     * system locale changes do not affect it.
     */
    private final static Locale DEFAULT_LANG = Locale.getDefault();
    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before the
     * Application is created.
     */
    private static AIOApplication mInstance;
    /**
     * Neither this flag nor mIsMainLauncher is read here; other code sets and reads them through
     * the accessors below.
     */
    private boolean mInMain;
    private boolean mIsMainLauncher;

    public static AIOApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // need to install multidex before any initial object construct
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        XAOP.init(this);
        XAOP.debug(false);
        XAOP.setPriority(Log.INFO);
        // When a permission requested through XAOP is refused, the denied list is logged and also
        // shown in a long toast.
        XAOP.setOnPermissionDeniedListener(new PermissionUtils.OnPermissionDeniedListener() {
            @Override
            public void onDenied(List<String> permissionsDenied) {
                Log.d("HWLog", "权限申请被拒绝:" + Utils.listToString(permissionsDenied));
                Toast.makeText(getApplicationContext(), "deny require permission:" + Utils.listToString(permissionsDenied), Toast.LENGTH_LONG).show();
            }
        });
        // Must run before isForeground, which reads the Foreground singleton.
        Foreground.init(this);
        mInstance = this;
        initialNavigationUrl();
        initAppLanguage();
        // This sets up the OkHttpUtils client, which registerPushq's POST relies on, so
        // registerPushq must not run before onCreate finishes.
        initAppUpgradeService();
    }

    private void initialNavigationUrl() {
        Gson gson = new Gson();
        String json = BuildConfig.HOST_MAP;
        // HOST_MAP is a JSON object keyed by flavor. With FLAVOR "jiliasia7com", this picks that
        // entry and passes its navigationHost string to HttpConfig. If the flavor is absent from
        // the map, obj becomes null and the next line throws.
        JsonObject obj = gson.fromJson(json, JsonObject.class);

        obj = obj.getAsJsonObject(BuildConfig.FLAVOR);
        HttpConfig.setNavigationUrl(obj.getAsJsonPrimitive("navigationHost").getAsString());
    }

    public void registerPushq(String loginName, Activity activity) {
        // With a null or empty provider list, no push manager is set up at all.
        if (BuildConfig.PUSH_PROVIDER_LIST == null || BuildConfig.PUSH_PROVIDER_LIST.length <= 0) {
            Log.d(TAG, "The app is not support push notification.");
            return;
        }
        String[] pushTopics = BuildConfig.PUSH_NOTIFICATION_TOPICS;
        List<String> providerList = Arrays.asList(BuildConfig.PUSH_PROVIDER_LIST);
        PushqManager.Builder builder = new PushqManager.Builder(loginName);
        // Only the name "PUSHY" is recognised and other names are skipped. The manager is still
        // initialised and started even if no provider was added.
        if (providerList.contains("PUSHY")) {
            builder.addPushProvider(new PushyController(getApplicationContext(), pushTopics));
            Log.d(TAG, "PushqManager: Add Pushy provider");
        }
        // Add more push service provider...

        PushqManager.getInstance()
                .init(getApplicationContext(), builder)
                .setDeviceType(activity)
                .setRegister(new PushqManager.IRegister() {
                    @Override
                    public void send(String registerUrl, String deviceToken, Map<String, String> params) {
                        Log.d(TAG, registerUrl);
                        Log.d(TAG, deviceToken);
                        Log.d(TAG, params.toString());
                        OkHttpUtils.post()
                                .url(registerUrl)
                                .params(params)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e(TAG, "send appDevice error", e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.e(TAG, "send appDevice response: " + response);
                                    }
                                });
                    }
                })
                .start();
    }


    public void initAppLanguage() {
        String lang = BuildConfig.APP_LANGUAGE;

        // The switch has only a default branch, so every APP_LANGUAGE value, including an empty
        // one, ends up using DEFAULT_LANG.
        switch (lang) {

            default:
                setAppLanguage(DEFAULT_LANG);
                break;
        }
    }

    private void setAppLanguage(Locale locale) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale currentLang;

        // From API 24 the active locale is the first entry of the LocaleList. Older versions
        // expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLang = configuration.getLocales().get(0);
        } else {
            currentLang = configuration.locale;
        }

        // The configuration is rewritten only when the locale actually differs, and
        // updateConfiguration changes this Resources object in place.
        if (!currentLang.equals(locale)) {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    public void setInMain(boolean in) {
        this.mInMain = in;
    }

    public boolean getInMain() {
        return this.mInMain;
    }

    public boolean getMainLauncher() {
        return mIsMainLauncher;
    }

    public void setIsMainLauncher(boolean isLauncher) {
        this.mIsMainLauncher = isLauncher;
    }

    public boolean isForeground() {
        return Foreground.get().isForeground();
    }

    private void initAppUpgradeService() {
        OkHttpUtils.initClient(OkHttpProvider.createOkHttpClient()); // Need to initial HTTP client first
        AppVersionUpdateService service = new AppVersionUpdateService();
        // A single AppVersionUpdateService serves as both the network layer and the response
        // parser. Every check carries versionCode and the package name as appKey. Requests use GET
        // only in debug builds and POST otherwise.
        XUpdate.get()
                .debug(BuildConfig.DEBUG)
                .isWifiOnly(false)                               //不限定只在wifi下检查版本更新
                .isGet(BuildConfig.DEBUG)                               //使用post请求检查版本
                .isAutoMode(false)                              //默认设置非自动模式，可根据具体使用配置
                .param("versionCode", UpdateUtils.getVersionCode(this))   //设置默认公共请求参数
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new OnUpdateFailureListener() { //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        // Update failures are only printed and logged. Nothing is retried or shown
                        // to the user.
                        error.printStackTrace();
                        Log.d("HWLog", error.toString());
                    }
                })
                .supportSilentInstall(false)                     //设置是否支持静默安装，默认是true
                .setIUpdateHttpService(service)           //这个必须设置！实现网络请求功能。
                .setIUpdateParser(service)        // 更新解析器
                .init(this);
    }
}
