/*
 * On takeView, reads the bundled video data once and turns two of its playlists into model lists
 * for the view. The generic items helper builds both lists, so the course and hot lists follow the
 * same pid-and-title rules.
 */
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
import java.util.function.BiFunction;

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
        // Read again on every attach, so each new view parses the asset afresh. A missing asset
        // throws IllegalStateException out of takeView.
        JsonObject data = VideoData.read(activity);
        // Courses are pushed before hot videos.
        view.showKeChengVideo(items(data, "kecheng", KeChengModel::new));
        view.showHotVideo(items(data, "hot", VideoModel::new));
    }

    /** One model for each video of the playlist that data names under key. */
    private static <M> List<M> items(JsonObject data, String key, BiFunction<String, String, M> model) {
        // key names a pid, not a list. With data
        // {"kecheng":"p1","playlists":{"p1":[{"title":"A"}]}}, the course list is one model with
        // pid p1 and title A.
        String pid = data.get(key).getAsString();
        List<M> items = new ArrayList<>();
        // Every model of one list gets the same pid; only the title changes per item, and other
        // fields such as url are ignored.
        for (JsonElement item : VideoData.playlist(data, pid)) {
            items.add(model.apply(pid, item.getAsJsonObject().get("title").getAsString()));
        }
        return items;
    }

    @Override
    public void dropView() {
        view = null;
    }
}
