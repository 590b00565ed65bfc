/*
 * Registration contract: the view sets itself up from its root view and is told succeed, and the
 * presenter takes the phone and password through commit.
 */
package com.brarefen.wpsexcel.view.login;

import com.brarefen.wpsexcel.view.BasePresenter;
import com.brarefen.wpsexcel.view.BaseView;

public interface RegisterUserActivityContract {

    interface View extends BaseView {
        void initView(android.view.View rootView);

        void succeed();
    }

    interface Presenter extends BasePresenter<View> {
        void commit(String phone, String pwd);
    }
}
