// Stand-in for okhttputils: okhttp3 calls (GET params as a query, POST as a form), results on
// the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) { mOkHttpClient = okHttpClient; }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        return mInstance = new OkHttpUtils(okHttpClient);
    }

    /**
     * Null here until initClient runs, whereas okhttputils' getInstance builds a default client on
     * first use.
     */
    public static OkHttpUtils getInstance() { return mInstance; }
    public static RequestBuilder get() { return new RequestBuilder(false); }
    public static RequestBuilder post() { return new RequestBuilder(true); }
    public Handler getDelivery() { return mDelivery; }

    public void cancelTag(Object tag) {
        List<Call> calls = new ArrayList<>(mOkHttpClient.dispatcher().queuedCalls());
        calls.addAll(mOkHttpClient.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    private <T> void execute(Request request, final Callback<T> callback) {
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDelivery.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    T result = callback.parseNetworkResponse(response);
                    mDelivery.post(() -> callback.onResponse(result, 0));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    public static class RequestBuilder {
        private final boolean mPost;
        private String mUrl;
        private Object mTag;
        private Map<String, ?> mParams = Collections.emptyMap();

        RequestBuilder(boolean post) { mPost = post; }

        public RequestBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public RequestBuilder tag(Object tag) {
            mTag = tag;
            return this;
        }

        public RequestBuilder params(Map<String, ?> params) {
            mParams = params;
            return this;
        }

        public RequestBuilder build() { return this; }

        public <T> void execute(Callback<T> callback) {
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, ?> entry : mParams.entrySet()) {
                String value = String.valueOf(entry.getValue());
                if (mPost) {
                    form.add(entry.getKey(), value);
                } else {
                    url.addQueryParameter(entry.getKey(), value);
                }
            }
            Request.Builder request = new Request.Builder().url(url.build()).tag(mTag);
            mInstance.execute(mPost ? request.post(form.build()).build() : request.build(), callback);
        }
    }
}
