/*
 * Presenter lifecycle contract: takeView on attach with the screen's arguments, and dropView on
 * detach. The other hooks do nothing unless a presenter overrides them.
 */
package com.brarefen.wpsexcel.view;

import android.content.Intent;
import android.os.Bundle;

/**
 * What every screen's presenter hears from its view's lifecycle.
 */
public interface BasePresenter<V> {
    void takeView(V view, Bundle arguments);

    void dropView();

    default void resumeView() {
    }

    default void pauseView() {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
