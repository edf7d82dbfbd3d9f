/*
 * Runs BankDbHelper lookups off the main thread with RxJava 1. Each query builds an Observable
 * that creates a fresh helper from the application instance and emits the single result. The
 * Observable is subscribed on the io scheduler, and the action receives the result on the Android
 * main thread. The returned Subscription lets callers cancel delivery.
 */
package com.example.my.myapplication.duamai.db;

import com.example.my.myapplication.duamai.base.SampleApplicationLike;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BankQueryRx {
    private static  Subscription subscribeAsync(Observable observable, Action1 action){
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }

    public static Subscription queryBankName(final String bin,Action1<String> action) {
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A new helper per query matters because queryNameByBin closes the database it
                // used; the emitted value may be null.
                subscriber.onNext(new BankDbHelper(SampleApplicationLike.mInstance.getApplication()).queryNameByBin(bin));
            }
        });
        return subscribeAsync(observable,action);
    }


    public static Subscription queryNamesByInitial(final String initial,Action1<List<String>> action) {
        Observable observable = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // The emitted list may be null, as queryNamesByInitial returns null for an empty
                // initial.
                List<String> list = new BankDbHelper(SampleApplicationLike.mInstance.getApplication()).queryNamesByInitial(initial);
               subscriber.onNext(list);
            }
        });
        return  subscribeAsync(observable, action);
    }
}
