// Stand-in for pushq; the system property pushq.registerUrl is the register URL.
package tw.com.velrotro.android.pushq.core;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushqManager {
    private static final PushqManager mInstance = new PushqManager();
    private Builder mBuilder;
    private String mDeviceType;
    private IRegister mRegister;

    public static PushqManager getInstance() { return mInstance; }

    public PushqManager init(Context context, Builder builder) {
        mBuilder = builder;
        return this;
    }

    public PushqManager setDeviceType(Activity activity) {
        mDeviceType = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
        return this;
    }

    public PushqManager setRegister(IRegister register) {
        mRegister = register;
        return this;
    }

    public void start() {
        for (IPushProvider provider : mBuilder.mProviders) {
            Map<String, String> params = provider.getParams();
            params.put("loginName", mBuilder.mLoginName);
            params.put("deviceType", mDeviceType);
            mRegister.send(System.getProperty("pushq.registerUrl"), params.get("deviceToken"), params);
        }
    }

    public static class Builder {
        private final String mLoginName;
        private final List<IPushProvider> mProviders = new ArrayList<>();

        public Builder(String loginName) { mLoginName = loginName; }

        public Builder addPushProvider(IPushProvider provider) {
            mProviders.add(provider);
            return this;
        }
    }

    public interface IRegister {
        void send(String registerUrl, String deviceToken, Map<String, String> params);
    }

    public interface IPushProvider {
        Map<String, String> getParams();
    }
}
