/*
 * Empty view and presenter contracts for SecondFragment; the presenter needs only the
 * BasePresenter lifecycle.
 */
package com.brarefen.wpsexcel.view.fragment.main;

import com.brarefen.wpsexcel.view.BasePresenter;

public interface SecondFragmentContract {

    interface View {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
