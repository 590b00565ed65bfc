/*
 * Binds VideoModel titles into item_hot rows through TitleListAdapter and forwards each tap to the
 * listener given at construction.
 */
package com.brarefen.wpsexcel.view.adapter.Kecheng;

import android.content.Context;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.model.entity.VideoModel;

/**
 * The home page's hot videos.
 */
public class HotAdapter extends TitleListAdapter<VideoModel> {

    public interface ItemOnSelectListener {
        /**
         * position is the adapter position at tap time; it is NO_POSITION (-1) while the row is
         * being removed.
         */
        void OnSelectClick(int position, VideoModel videoModel);
    }

    private final ItemOnSelectListener listener;

    public HotAdapter(Context context, ItemOnSelectListener listener) {
        super(context, R.layout.item_hot);
        this.listener = listener;
    }

    @Override
    protected String title(VideoModel videoModel) {
        return videoModel.title;
    }

    @Override
    protected void onSelect(int position, VideoModel videoModel) {
        listener.OnSelectClick(position, videoModel);
    }
}
