package com.brarefen.wpsexcel.view.fragment.main;

import android.app.Activity;
import android.os.Bundle;

import com.brarefen.wpsexcel.model.VideoData;
import com.brarefen.wpsexcel.model.entity.KeChengModel;
import com.brarefen.wpsexcel.model.entity.VideoModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the home page its course and hot-video playlists from the app's video data.
 */
public class ThridFragmentPresenter implements ThridFragmentContract.Presenter {
    private final Activity activity;
    private ThridFragmentContract.View view;

    public ThridFragmentPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void takeView(ThridFragmentContract.View view, Bundle arguments) {
        this.view = view;
        JsonObject data = VideoData.read(activity);
        String kechengPid = data.get("kecheng").getAsString();
        List<KeChengModel> courses = new ArrayList<>();
        for (JsonElement item : VideoData.playlist(data, kechengPid)) {
            courses.add(new KeChengModel(kechengPid, item.getAsJsonObject().get("title").getAsString()));
        }
        String hotPid = data.get("hot").getAsString();
        List<VideoModel> videos = new ArrayList<>();
        for (JsonElement item : VideoData.playlist(data, hotPid)) {
            videos.add(new VideoModel(hotPid, item.getAsJsonObject().get("title").getAsString()));
        }
        view.showKeChengVideo(courses);
        view.showHotVideo(videos);
    }

    @Override
    public void dropView() {
        view = null;
    }
}
