/*
 * Declares what the sign-out screen and its presenter offer each other: asking for a code,
 * cancelling the account with phone, password and code, and a countdown between code requests.
 */
package com.brarefen.wpsexcel.view.login;

import com.brarefen.wpsexcel.view.BasePresenter;
import com.brarefen.wpsexcel.view.BaseView;

public interface SignOutActivityContract {

    interface View extends BaseView {
        /** Seconds left before another code can be asked for; 0 when it can. */
        void showTimer(int mCount);

        void signOutSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void getCode(String phone);

        void commit(String phone, String pwd, String code);

        void stopTimer();
    }
}
