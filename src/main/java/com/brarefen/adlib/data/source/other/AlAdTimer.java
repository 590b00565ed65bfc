/*
 * Keeps per-key countdowns in a map, each driven by an RxJava one-second interval delivered on the
 * main thread. startTimer replaces any running timer for the key, and each tick lowers the count.
 * When the count reaches zero, stopTimer disposes the subscription and removes the entry, so
 * isCounting turns false.
 */
package com.brarefen.adlib.data.source.other;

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

    public static AlAdTimer getInstance() {
        if (instance==null) {
            synchronized (AlAdTimer.class) {
                if (instance==null) {
                    instance = new AlAdTimer();
                }
            }
        }
        return instance;
    }

    private static class Item {
        public Disposable disposable;
        public int seconds;
    }
    private Map<String,Item> map;
    private AlAdTimer() {
        map = new HashMap<>();
    }

    // 开始计时
    public void startTimer(final String key, int seconds) {
        // Cancels any earlier timer for the key first, so a restart never leaves two subscriptions
        // ticking on one entry.
        stopTimer(key);

        Item item = new Item();
        item.seconds = seconds;
        // Worked example: with seconds 150, the first tick comes after 1 second and the 150th
        // brings the count to 0, ending the timer after about 150 seconds. A starting value of 0
        // or less ends at the first tick.
        item.disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // A tick can still arrive after the entry was removed, so the lookup is
                    // guarded.
                    if (map.containsKey(key)) {
                        Item item = map.get(key);
                        item.seconds--;
                        if (item.seconds <= 0) {
                            stopTimer(key);
                        }
                    }
                }
            });
        map.put(key, item);
    }

    // 停止计时
    public void stopTimer(String key) {
        if (map.containsKey(key)) {
            Item item = map.get(key);
            if (item.disposable!=null) {
                if (!item.disposable.isDisposed()) {
                    item.disposable.dispose();
                }
            }
            // Clears the reference as well as removing the entry, so isCounting reports false for
            // this key.
            item.disposable = null;
            map.remove(key);
        }
    }

    // 是否计时中
    public boolean isCounting(String key) {
        if (map.containsKey(key)) {
            Item item = map.get(key);
            if (item.disposable!=null) {
                return true;
            }
        }
        return false;
    }
}
