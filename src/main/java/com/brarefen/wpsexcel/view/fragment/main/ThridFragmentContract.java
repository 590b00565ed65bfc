/*
 * Home page contract: the presenter pushes a course list and a hot-video list to the view, and
 * needs nothing beyond the BasePresenter lifecycle.
 */
package com.brarefen.wpsexcel.view.fragment.main;

import com.brarefen.wpsexcel.model.entity.KeChengModel;
import com.brarefen.wpsexcel.model.entity.VideoModel;
import com.brarefen.wpsexcel.view.BasePresenter;

import java.util.List;

public interface ThridFragmentContract {

    interface View {
        void showHotVideo(List<VideoModel> videoList);

        void showKeChengVideo(List<KeChengModel> keChengList);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
