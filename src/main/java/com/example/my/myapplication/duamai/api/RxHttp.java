/*
 * Wraps OkHttp calls made through HttpManager in RxJava 1 Observables and exposes the public
 * subscribe methods, which take an optional mapper Func1 plus success and error Action1 callbacks.
 * Each private builder returns a cold Observable whose OnSubscribe runs the blocking request, so
 * nothing is sent until a public method subscribes. applySchedulers is the shared last step: it
 * optionally maps the raw result, does the work on the io scheduler and delivers results on the
 * Android main thread. Text requests also log the URL with its form parameters and store the
 * response through BankDbHelper, while uploads and downloads skip that step.
 */
package com.example.my.myapplication.duamai.api;

import android.util.Log;

import com.example.my.myapplication.duamai.db.BankDbHelper;
import com.example.my.myapplication.duamai.listener.ProgressListener;
import com.example.my.myapplication.duamai.util.ImageUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;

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
 * 封装API请求
 */
public class RxHttp {

    /**
     * Executes the request synchronously each time it is subscribed and emits the body string
     * once; an exception from encoding, executing or storing the response goes to onError instead.
     */
    private static Observable<String> createBaseObservable(final Request request) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // params is an empty string for bodies that are not FormBody, so the logged
                    // URL then ends in a bare "?".
                    String params = encodeFormBody(request.body());
                    Logger.logError("url:" + request.url().toString()
                            +"?"+params);
                    String data = HttpManager.getInstance().executeForBody(request);
                    Logger.logError("url:" + request.url().toString() +" result:" +data);
                    // Storing happens before onNext, so if it throws, the subscriber gets onError
                    // and never sees the data that was already fetched.
                    BankDbHelper.saveCachedResponse(request.url().toString(), params, data);

                    subscriber.onNext(data);
                } catch (Exception e) {
                    Logger.logError("getBaseObservable error. url:" + request.url().toString());
                    Logger.logError("getBaseObservable error. e:" + e.getMessage());
                    subscriber.onError(e);
                }
            }
        });

    }

    /**
     * Streams the response body into destFileDir/destFileName in 2048-byte chunks and emits
     * percentages as Integers; FileOutputStream without append truncates any existing file of that
     * name.
     */
    private static Observable<Integer> downloadFile(final Request request, final String destFileDir, final String destFileName) {

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {

                    // The raw Response is used here rather than executeForBody because both the
                    // status code and the body stream are needed; a non-2xx status ends with
                    // ApiException whose message is the code as text.
                    Response response = HttpManager.getInstance().execute(request);
                    //判断http是否成功
                    if (!response.isSuccessful()) {
                        response.close();
                        subscriber.onError(new ApiException(String.valueOf(response.code())));
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    File file = new File(destFileDir, destFileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int progress = 0;
                    int lastProgress = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Worked example: total 10000 and sum 2048 give 2048/10000*100 = 20.48,
                        // cast to 20.
                        progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if ((progress - lastProgress) > 1) {
                            lastProgress = progress;
                            subscriber.onNext(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    if (sum == total && lastProgress != 100) {
                        subscriber.onNext(100);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }finally {
                    // Runs on success, on the early return for an HTTP error and on exceptions
                    // alike; the call is removed from HttpManager by URL and both streams are
                    // closed, with close failures ignored.
                    HttpManager.getInstance().removeCall(request.url().toString());
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }

                }
            }

        });

    }

    /**
     * Joins form fields as name=value pairs separated by "&"; for example fields a=1 and b=2 give
     * "a=1&b=2", and any body that is not a FormBody gives "".
     */
    private static String encodeFormBody(RequestBody requestBody) {
        StringBuilder sb = new StringBuilder();
        if (requestBody instanceof FormBody) {
            int size = ((FormBody) requestBody).size();
            for (int index = 0; index < size; ++index) {
                if (index > 0) sb.append("&");
                sb.append(((FormBody) requestBody).name(index));
                sb.append("=");
                sb.append(((FormBody) requestBody).value(index));
            }
        }
        return sb.toString();
    }


    /**
     * Compression and request building run on the caller's thread at call time, before any
     * subscription; only the upload itself runs inside the Observable. Returns null when no target
     * file can be created, compression reports failure (after a toast), the compressed file is
     * missing, or an IOException is thrown.
     */
    private static Observable<String> uploadImage(String url,
                                                  String paramName,
                                                  String fileName,
                                                  File file,
                                                  ProgressListener progressListener) {

        final String filePath=ImageUtils.createImageFile();
        if (filePath==null){
            return null;
        }
        try {
            if (!ImageUtils.compressAndSave(file.getPath(),filePath,1280,200)){
                ToastUtil.show("图片上传失败");
                return null;
            }
            final File scaledFile=new File(filePath);
            if (!scaledFile.exists()){
                return null;
            }
            final Request request = HttpManager.buildUploadRequest(url, paramName, fileName, scaledFile.getName(), scaledFile, progressListener);

            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // The compressed copy is deleted only after executeForBody returns
                        // normally.
                        subscriber.onNext(HttpManager.getInstance().executeForBody(request));
                        scaledFile.delete();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }


                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same flow as uploadImage without compression: the file is sent as is, paramName is passed as
     * null, and null is returned if the file does not exist or building the request throws.
     */
    private static Observable<String> uploadFile(String url,
                                                 String fileName,
                                                 File file,
                                                 ProgressListener progressListener) {
        try {
            if (!file.exists()){
                return null;
            }


            final Request request = HttpManager.buildUploadRequest(url, null, fileName, file.getName(), file, progressListener);

            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        subscriber.onNext(HttpManager.getInstance().executeForBody(request));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private static Observable<String> postString(String url, RequestBody body) {
        Request request = HttpManager.buildPostRequest(url, body);

        return createBaseObservable(request);
    }

    private static Observable<String> getString(String url, RequestBody body) {
        Request request = HttpManager.buildPutRequest(url, body);
        return createBaseObservable(request);
    }

    private static Observable<String> putString(String url, RequestBody body) {
        Request request = HttpManager.buildPutRequest(url, body);
        return createBaseObservable(request);
    }

    /**
     * 发送多个请求合并
     */
    private static Observable<List<String>> zipPair(Request reqA, Request reqB) {
        Observable<String> obA = createBaseObservable(reqA);
        Observable<String> obB = createBaseObservable(reqB);
        // zip emits one list in argument order, [A, B], only after both sources emit, and an error
        // from either ends the stream. Because both sources are synchronous and share the io
        // thread given by applySchedulers, request A finishes before request B is sent.
        Observable<List<String>> obZip = Observable.zip(obA, obB, new Func2<String, String, List<String>>() {
            @Override
            public List<String> call(String reqA, String reqB) {
                List<String> result = new ArrayList<>();
                result.add(reqA);
                result.add(reqB);
                return result;
            }
        });
        return obZip;
    }

    private static Observable<List<String>> zipTriple(Request reqA, Request reqB, Request reqC) {
        Observable<String> obA = createBaseObservable(reqA);
        Observable<String> obB = createBaseObservable(reqB);
        Observable<String> obC = createBaseObservable(reqC);

        // Like zipPair but with three results in order [A, B, C]; the three requests also run one
        // after another.
        return Observable.zip(obA, obB, obC, new Func3<String, String, String, List<String>>() {
            @Override
            public List<String> call(String resultA, String resultB, String resultC) {
                List<String> result = new ArrayList<>();
                result.add(resultA);
                result.add(resultB);
                result.add(resultC);
                return result;
            }
        });
    }

    /**
     * Raw types let any mapper output pass through unchecked. map sits before observeOn, so the
     * mapper runs on the io thread and only the final value is delivered on the main thread.
     */
    private static Observable applySchedulers(Observable ob, Func1 mapper) {
        if (mapper != null) {
            ob = ob.map(mapper);
        }
        return ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<String> postWithMapper(String url, RequestBody body, Func1 mapper) {
        Observable<String> ob = postString(url, body);
        return applySchedulers(ob, mapper);
    }

    /**
     * Exactly two requests use zipPair; every other count goes to zipTriple, which reads indices 0
     * to 2, so callers must pass two or three requests and any beyond the third are not sent.
     */
    private static Observable<String[]> zipRequests(Func1 mapper, Request... request) {
        Observable<String[]> observable = null;
        if (request.length == 2) {
            Observable<List<String>> obs = zipPair(request[0], request[1]);
            observable = applySchedulers(obs, mapper);
        } else {
            Observable<List<String>> obs = zipTriple(request[0], request[1], request[2]);
            observable = applySchedulers(obs, mapper);
        }

        return observable;
    }

    private static Observable<String> requestWithMapper(Request request, Func1 mapper) {
        Observable<String> obs = createBaseObservable(request);
        return applySchedulers(obs, mapper);
    }

    /**
     * 开放注册订阅事件的接口
     *
     * @param path
     * @param body
     * @param action
     */
    public static Subscription subscribePost(String path, RequestBody body, Func1 mapper, Action1 action) {
        // Errors here are only written to the log under the tag "TAG"; the caller receives no
        // failure callback.
        return postWithMapper(path, body, mapper).subscribe(action, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("TAG", "throwable=" + throwable.toString());
            }
        });
    }

    public static Subscription subscribeRequest(Request request, Func1 mapper, Action1 action, Action1<Throwable> onError) {
        return requestWithMapper(request, mapper).subscribe(action, onError);
    }

    public static Subscription subscribePostWithError(String path, RequestBody body, Func1 mapper, Action1 action, Action1<Throwable> errorAction) {
        return postWithMapper(path, body, mapper).subscribe(action, errorAction);
    }

    public static Subscription subscribeGet(String path, RequestBody body, Func1 mapper, Action1 action, Action1<Throwable> errorAction) {
        return applySchedulers(getString(path, body), mapper).subscribe(action, errorAction);
    }

    public static Subscription subscribePut(String path, RequestBody body, Func1 mapper, Action1 action, Action1<Throwable> errorAction) {
        return applySchedulers(putString(path, body), mapper).subscribe(action, errorAction);
    }

    public static Subscription subscribeWith(Observable.OnSubscribe onSubscribe, Action1 action) {
        // Runs a caller-supplied OnSubscribe with no mapper; errors go to ErrorPromptAction rather
        // than to a caller callback.
        return applySchedulers(Observable.create(onSubscribe), null).subscribe(action, new ErrorPromptAction());
    }

    public static Subscription subscribeZip(Func1 mapper, Action1 action, Action1<Throwable> errorAction, Request... requests) {
        return zipRequests(mapper, requests).subscribe(action, errorAction);
    }

    public static Subscription subscribeUploadImage(String url, String paramName, String fileName, File file, ProgressListener progressListener, Action1 action, Action1<Throwable> errorAction) {
        Observable<String> observable= uploadImage(url, paramName, fileName, file, progressListener);
        // A null Observable means preparation failed before any request, so the caller gets a null
        // Subscription and neither callback runs.
        if (observable==null){
            return null;
        }
        return applySchedulers(observable, null).subscribe(action, errorAction);
    }
    public static Subscription subscribeUploadFile(String url,String fileName, File file, ProgressListener progressListener, Action1 action, Action1<Throwable> errorAction) {
        Observable<String> observable= uploadFile(url,fileName, file, progressListener);
        if (observable==null){
            return null;
        }
        return applySchedulers(observable, null).subscribe(action, errorAction);
    }

    public static Subscription subscribeDownload(String url, String destFileDir, String destFileName, Action1<Integer> action, Action1<Throwable> errorAction) {
        // The download request is built with buildPostRequest and a null body; action receives the
        // progress values on the main thread.
        return applySchedulers(downloadFile(HttpManager.buildPostRequest(url, null), destFileDir, destFileName), null).subscribe(action, errorAction);
    }


}
