/*
 * Connects XUpdate's network and parsing hooks to okhttputils and Gson. asyncGet and asyncPost
 * send the update check with XUpdate's parameters and pass the reply text or the error to
 * XUpdate's Callback. download saves the package as path/fileName while reporting progress, and
 * parseJson turns the reply into an UpdateEntity.
 */
package com.velrotro.gpms365.core.version;

import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class AppVersionUpdateService implements IUpdateHttpService, IUpdateParser {
    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        OkHttpUtils.get().url(url).params(params).build().execute(stringCallback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        OkHttpUtils.post().url(url).params(params).build().execute(stringCallback(callBack));
    }

    @Override
    public void download(String url, String path, String fileName, DownloadCallback callback) {
        // Start is reported before the request is queued, so a download that fails still shows a
        // start first.
        callback.onStart();
        // Tagging the call with its URL is what lets cancelDownload find it later by the same URL.
        OkHttpUtils.get().url(url).tag(url).build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        // Only download tags its calls, so pending update checks keep running.
        OkHttpUtils.getInstance().cancelTag(url);
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        CheckAppVersionResponse response = new Gson().fromJson(json, CheckAppVersionResponse.class);
        // Any other status, a missing one included, gives null rather than an entity with no
        // update.
        if (!"0000".equals(response.getStatus())) {
            return null;
        }
        UpdateEntity entity = new UpdateEntity();
        entity.setHasUpdate(response.isNeedUpdate());
        entity.setDownloadUrl(response.getApkUrl());
        return entity;
    }

    /**
     * Shared by asyncGet and asyncPost; it drops okhttputils' Call and request id, which XUpdate's
     * Callback has no place for.
     */
    private static StringCallback stringCallback(Callback callBack) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }
        };
    }
}
