package com.cyranor.camera.network;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.cyranor.camera.CameraApp;
import com.cyranor.camera.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Wraps blocking OkHttp calls in RxJava 1 observables that run on the io scheduler and deliver on
 * the Android main thread.
 */
public class RxHttp {

    /**
     * new Handler() binds to the Looper of the thread that loads this class; download progress is
     * posted there.
     */
    private static final Handler mainHandler = new Handler();

    /**
     * 请求
     */
    private static Observable<String> fetchString(final Request request) {

        // Emits one value without onCompleted; zip still emits once every source has produced a
        // value. Errors, including ApiException, go to onError.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                try {
                    formBodyToString(request.body());
                    subscriber.onNext(HttpClientHolder.getInstance().executeForString(request));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * down load dir on sdcard, make sure you have WRITE_EXTERNAL_STORAGE permission
     */
    public static String getDownloadDir() {
        // This path has no trailing slash, while the fallback ends with "/"; callers append paths
        // that begin with "/".
        String path = "" + Environment.getExternalStorageDirectory();
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            path = CameraApp.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/";
        }
        return path;
    }

    /**
     * 组合好相应的目录
     *
     * @param innerfolder 缓存目录
     * @param middlefolder
     */
    public static String getDownloadPath(String innerfolder, String middlefolder) {
        // If innerfolder cannot be created, the result falls back to the download dir plus
        // middlefolder, dropping innerfolder.
        String path = getDownloadDir() + innerfolder;
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            return getDownloadDir() + middlefolder;
        } else {
            return path + middlefolder;
        }
    }

    /**
     * 下载
     */
    private static Observable<Integer> downloadFile(final Request request, final String innerFile, final DownloadListener listener) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                FileOutputStream fos = null;
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                //下载文件存放目录
                String dir = getDownloadPath("/tmp/downloads/", "");
                try {
                    Response response = HttpClientHolder.getInstance().executeCall(request);

                    if (!response.isSuccessful()) {
                        response.body().close();
                        subscriber.onError(new ApiException(String.valueOf(response.code())));
                        return;
                    }

                    long total = 0;
                    is = response.body().byteStream();
                    final long contentLength = response.body().contentLength();
                    File file = new File(dir, innerFile);
                    fos = new FileOutputStream(file);
                    int process = 0;
                    int lastProcess = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        // Example: 512000 of 2048000 bytes gives 25. An unknown length (-1) makes
                        // this negative, so no progress is posted.
                        process = (int) (total * 1.0f / contentLength * 100);
                        // Progress is posted only when it rises by more than one point, such as 0
                        // to 2, which limits main-thread posts.
                        if (process - lastProcess > 1) {
                            lastProcess = process;
                            final int progress = process;
                            // The listener runs on the handler's thread, outside the Rx observer
                            // chain.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    if (total != contentLength || lastProcess == 100) {
                        subscriber.onNext(100);
                    }
                    fos.flush();
                    if (total == contentLength && lastProcess != 100) {
                        subscriber.onNext(100);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);

                } finally {
                    // Always drops the call record and closes both streams; close failures are
                    // ignored.
                    HttpClientHolder.getInstance().removeCall(request.url().toString());
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {

                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ex) {

                        }
                    }

                }
            }
        });
    }

    /**
     * 待调试键值对
     */
    private static String formBodyToString(RequestBody body) {
        // Builds name=value pairs joined by "&" only for FormBody, without URL encoding; any other
        // body gives an empty string.
        StringBuilder bodyStr = new StringBuilder();

        if (body instanceof FormBody) {
            FormBody formBoby = (FormBody) body;
            for (int i = 0; i < formBoby.size(); i++) {
                if (i > 0) {
                    bodyStr.append("&");
                }
                bodyStr.append(formBoby.name(i)).append("=").append(formBoby.value(i));
            }

        }
        return bodyStr.toString();
    }

    /**
     * 请求
     */
    private static Observable<String> fetchStringWithBody(final String url, final RequestBody body) {
        return fetchString(HttpClientHolder.buildRequest(url, body));
    }

    /**
     * 组合请求
     */
    private static Observable<List<String>> zipTwo(Request request1, Request request2) {
        return Observable.zip(fetchString(request1),
                fetchString(request2),
                new Func2<String, String, List<String>>() {
                    @Override
                    public List<String> call(String result1, String result2) {
                        List<String> results = new ArrayList<String>();
                        results.add(result1);
                        results.add(result2);
                        return results;
                    }
                });
    }

    /**
     * 组合请求
     */
    private static Observable<List<String>> zipThree(Request request1, Request request2, Request request3) {
        return Observable.zip(fetchString(request1),
                fetchString(request2),
                fetchString(request3),
                new Func3<String, String, String, List<String>>() {
                    @Override
                    public List<String> call(String result1, String result2, String result3) {
                        List<String> results = new ArrayList<String>();
                        results.add(result1);
                        results.add(result2);
                        results.add(result3);
                        return results;
                    }
                });
    }

    /**
     * 映射结果并切换线程
     */
    private static Observable applySchedulers(Observable sobj, Func1 mapList) {
        Observable observable;
        // A null mapList skips the map step.
        if (mapList != null) {
            observable = sobj.map(mapList);
        } else {
            observable = sobj;
        }
        // subscribeOn(io) keeps the blocking execute off the main thread; observeOn(main) lets
        // callbacks touch UI.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求
     */
    private static Observable<String> fetchMapped(String url, RequestBody body, Func1 mapList) {
        return applySchedulers(fetchStringWithBody(url, body), mapList);
    }

    /**
     * 组合请求
     */
    @SuppressWarnings("unchecked")
    private static Observable<String[]> zipRequests(Func1 mapList, Request... requests) {
        // Callers must pass two or three requests. Any count other than two goes to zipThree,
        // which reads indices 0 to 2 and ignores any extra.
        if (requests.length == 2) {
            return applySchedulers(zipTwo(requests[0], requests[1]), mapList);
        }
        else {
            return applySchedulers(zipThree(requests[0], requests[1], requests[2]), mapList);
        }
    }

    /**
     * 网络请求
     */
    public static Subscription subscribeString(String url, RequestBody body, final Func1 mapList, Action1 onNextAction) {
        Observable<String> obj = fetchMapped(url, body, mapList);
        // Errors are only logged here; use subscribeStringWithError to handle them.
        return obj.subscribe(onNextAction, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("TAG", "throwable=" + throwable.toString());
            }
        });
    }

    /**
     * 网络请求，带错误回调
     */
    public static Subscription subscribeStringWithError(String url, RequestBody body, final Func1 mapList, Action1 onNextAction, Action1<Throwable> onErrorAction) {
        Observable<String> obj = fetchMapped(url, body, mapList);
        return obj.subscribe(onNextAction, onErrorAction);
    }

    /**
     * 组合网络请求
     */
    @SuppressWarnings("unchecked")
    public static Subscription subscribeZip(final Func1 mapList, Action1 onNextAction, Action1<Throwable> onErrorAction, final Request... requests) {
        // mapList receives the results as a list in request order.
        return zipRequests(mapList, requests).subscribe(onNextAction, onErrorAction);
    }

    /**
     * 下载刷新
     */
    public static Subscription downloadWithProgress(String url, String file, final DownloadListener listener, Action1<Integer> onNextAction, Action1<Throwable> onErrorAction) {
        // The request is a GET because the body is null; up to 300 progress values are buffered
        // for a slow subscriber.
        Observable<Integer> obj = applySchedulers(downloadFile(HttpClientHolder.buildRequest(url, null), file, listener), null);
        return obj.onBackpressureBuffer(300).subscribe(onNextAction, onErrorAction);
    }
}
