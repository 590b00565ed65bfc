/*
 * Cancels the signed-in account using a code sent to the phone. getCode asks for the code and,
 * once it is sent, starts a once-a-second countdown on the main thread. commit cancels the account
 * and then signs the user out locally in UserInfo and WpsConfig. Pending requests live in calls
 * and the countdown in handler; dropView stops both before clearing the view, so no callback
 * reaches a null view.
 */
package com.brarefen.wpsexcel.view.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brarefen.wpsexcel.model.UserInfo;
import com.brarefen.wpsexcel.model.net.UserClient;
import com.dradara.excel_lib_rary.config.WpsConfig;

import io.reactivex.disposables.CompositeDisposable;

public class SignOutActivityPresenter implements SignOutActivityContract.Presenter {
    private static final int CODE_SECONDS = 60;

    private final Activity activity;
    private final CompositeDisposable calls = new CompositeDisposable();
    private SignOutActivityContract.View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    /**
     * Shows the current count and then decrements it. It reposts only while the shown count was
     * above 0, so a start of 60 gives the view 61 values and leaves seconds at -1.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            view.showTimer(seconds);
            if (seconds-- > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SignOutActivityPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void takeView(SignOutActivityContract.View view, Bundle arguments) {
        this.view = view;
    }

    @Override
    public void dropView() {
        stopTimer();
        calls.clear();
        view = null;
    }

    /**
     * Once the code is sent, shows 60, 59 … 0, a second apart.
     */
    @Override
    public void getCode(String phone) {
        calls.add(UserClient.request(UserClient.userService(activity).sendCode(phone), view, data -> {
            // Removes any pending tick first, so a repeated request restarts at 60 instead of
            // running two countdowns.
            stopTimer();
            seconds = CODE_SECONDS;
            tick.run();
        }));
    }

    @Override
    public void commit(String phone, String pwd, String code) {
        calls.add(UserClient.request(UserClient.userService(activity).cancel(phone, pwd, code), view, data -> {
            UserInfo.getInstance().logout();
            WpsConfig.getInstance().setUser(null, null);
            view.showMessage("账号已注销");
            view.signOutSuccess();
        }));
    }

    @Override
    public void stopTimer() {
        handler.removeCallbacks(tick);
    }
}
