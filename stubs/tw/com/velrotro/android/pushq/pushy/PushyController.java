// Stand-in for Pushy, whose servers can't be reached: a random token, kept.
package tw.com.velrotro.android.pushq.pushy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import tw.com.velrotro.android.pushq.core.PushqManager;

public class PushyController implements PushqManager.IPushProvider {
    private final Context mContext;
    private final String[] mTopics;

    public PushyController(Context context, String[] topics) {
        mContext = context;
        mTopics = topics;
    }

    @Override
    public Map<String, String> getParams() {
        SharedPreferences preferences = mContext.getSharedPreferences("pushy", Context.MODE_PRIVATE);
        if (!preferences.contains("token")) {
            preferences.edit().putString("token", UUID.randomUUID().toString()).apply();
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("deviceToken", preferences.getString("token", null));
        params.put("provider", "PUSHY");
        params.put("topics", TextUtils.join(",", mTopics));
        return params;
    }
}
