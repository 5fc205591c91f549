// Stand-in for okhttputils.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public abstract class FileCallBack extends Callback<File> {
    private final File mFile;

    public FileCallBack(String destFileDir, String destFileName) {
        mFile = new File(destFileDir, destFileName);
    }

    public abstract void inProgress(float progress, long total, int id);

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        long total = response.body().contentLength();
        mFile.getParentFile().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(mFile))) {
            for (long sum = 0, read; (read = response.body().source().read(sink.buffer(), 8192)) != -1; ) {
                sink.emit();
                float progress = (sum += read) * 1f / total;
                // Progress is always posted with id 0 in this stub, whereas okhttputils passes the
                // running request's id.
                OkHttpUtils.getInstance().getDelivery().post(() -> inProgress(progress, total, 0));
            }
        }
        return mFile;
    }
}
