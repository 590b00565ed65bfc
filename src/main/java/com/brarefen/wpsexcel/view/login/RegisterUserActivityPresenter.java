/*
 * Sends a phone number and password to the user service's register call and, on success, has the
 * view show a message and then call succeed. The callback uses the view set by takeView, and
 * dropView cancels pending calls before it clears that view.
 */
package com.brarefen.wpsexcel.view.login;

import android.app.Activity;
import android.os.Bundle;

import com.brarefen.wpsexcel.model.net.UserClient;

import io.reactivex.disposables.CompositeDisposable;

public class RegisterUserActivityPresenter implements RegisterUserActivityContract.Presenter {
    private final Activity activity;
    private final CompositeDisposable calls = new CompositeDisposable();
    private RegisterUserActivityContract.View view;

    public RegisterUserActivityPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void takeView(RegisterUserActivityContract.View view, Bundle arguments) {
        this.view = view;
    }

    @Override
    public void dropView() {
        // clear, unlike dispose, leaves the container usable, so this presenter can take a view
        // again.
        calls.clear();
        view = null;
    }

    @Override
    public void commit(String phone, String pwd) {
        calls.add(UserClient.request(UserClient.userService(activity).register(phone, pwd), view, data -> {
            view.showMessage("注册成功，请登录");
            view.succeed();
        }));
    }
}
