/*
 * Presenter that holds the activity, and the view between takeView and dropView; it loads nothing
 * and ignores the arguments bundle.
 */
package com.brarefen.wpsexcel.view.fragment.main;

import android.app.Activity;
import android.os.Bundle;

public class SecondFragmentPresenter implements SecondFragmentContract.Presenter {
    private final Activity activity;
    private SecondFragmentContract.View view;

    public SecondFragmentPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void takeView(SecondFragmentContract.View view, Bundle arguments) {
        this.view = view;
    }

    @Override
    public void dropView() {
        // Clearing the view on detach keeps the presenter from holding the fragment after it goes
        // away.
        view = null;
    }
}
