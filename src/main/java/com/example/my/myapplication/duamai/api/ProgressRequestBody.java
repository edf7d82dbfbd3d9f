/*
 * Request body that passes the content type, length and bytes through from a wrapped body. It
 * counts the bytes written and reports each count to a ProgressListener through a Handler. Each
 * writeTo wraps the given sink afresh, so the counts restart if OkHttp writes the body again.
 */
package com.example.my.myapplication.duamai.api;

import android.os.Handler;

import com.example.my.myapplication.duamai.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带进度监听的请求体
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;
    /**
     * new Handler() binds to the Looper of the thread that constructs this body, and
     * onRequestProgress runs on that thread. The constructing thread must therefore have a Looper,
     * such as the main thread.
     */
    private Handler handler = new Handler();
    private BufferedSink sink;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        super();
        this.requestBody = requestBody;
        this.progressListener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        this.sink = Okio.buffer(wrapSink(sink));
        requestBody.writeTo(this.sink);
        this.sink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is read on the first write; if it is zero it is fetched again on each
                // later write.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;

                // The runnable gets a copy of the counts taken when it is posted, so each
                // queued callback reports the count of its own write.
                final long written = bytesWritten;
                final long total = totalBytes;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // done is true once the count reaches the length, for example 4096 of 4096
                        // bytes; with an unknown length of -1 it never becomes true.
                        progressListener.onRequestProgress(written, total, written == total);
                    }
                });
            }
        };
    }
}
