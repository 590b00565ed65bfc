/*
 * Runs per-key countdowns that are used to throttle repeated actions. startTimer registers a key
 * with a number of seconds and an RxJava interval that lowers the count once per second, removing
 * the key when the count reaches zero. isCounting reports whether a key is still registered. The
 * ticks read and change the plain HashMap on the Android main thread.
 */
package com.brarefen.wpsexcel.adlib.data.source.other;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AlAdTimer {

    private static volatile AlAdTimer instance;

    private static class Item {
        public int seconds;
        public Disposable disposable;
    }

    private Map<String, Item> map = new HashMap<>();

    public static AlAdTimer getInstance() {
        if (instance == null) {
            synchronized (AlAdTimer.class) {
                if (instance == null) {
                    instance = new AlAdTimer();
                }
            }
        }
        return instance;
    }

    private AlAdTimer() {

    }

    public void startTimer(final String key, int second) {
        // Restarting a key first disposes its old interval, so only one subscription ever lowers a
        // given key.
        stopTimer(key);
        Item item = new Item();
        item.seconds = second;
        // The first tick comes after one second, then one per second. With second = 2, the count
        // goes 2 to 1 at 1 s and 1 to 0 at 2 s, when the key is stopped. A start value of 0 or
        // less stops at the first tick.
        item.disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A tick can still arrive after stopTimer removed the key; this check
                        // makes it do nothing.
                        if (map.containsKey(key)) {
                            Item item = map.get(key);
                            if (--item.seconds <= 0) {
                                stopTimer(key);
                            }
                        }
                    }
                });
        map.put(key, item);
    }

    public void stopTimer(String key) {
        if (map.containsKey(key)) {
            Item item = map.get(key);
            if (item.disposable != null && !item.disposable.isDisposed()) {
                item.disposable.dispose();
            }
            item.disposable = null;
            map.remove(key);
        }
    }

    public boolean isCounting(String key) {
        boolean ret = false;
        Log.d("AlAdTimer","=================");
        if(map.containsKey(key)){
            Item item = map.get(key);
            Log.d("AlAdTimer","================= 1");
            // An entry still in the map with a non-null disposable counts as running. stopTimer
            // removes entries, so a finished or stopped key gives false.
            ret = item.disposable != null;
        }else{
            Log.d("AlAdTimer","================= 2");
            ret = false;
        }

        return ret;
    }

}
