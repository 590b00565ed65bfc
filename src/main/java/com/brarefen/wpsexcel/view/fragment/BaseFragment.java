/*
 * Base for the app's fragments: each one must set up its views from an inflated root.
 */
package com.brarefen.wpsexcel.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /**
     * Finds and sets up the views of the inflated root.
     */
    public abstract void initView(View rootView);
}
