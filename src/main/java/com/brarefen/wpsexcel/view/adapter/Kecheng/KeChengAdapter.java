/*
 * Binds KeChengModel titles into item_kecheng rows through TitleListAdapter and forwards each tap
 * to the listener given at construction.
 */
package com.brarefen.wpsexcel.view.adapter.Kecheng;

import android.content.Context;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.model.entity.KeChengModel;

/**
 * The home page's courses.
 */
public class KeChengAdapter extends TitleListAdapter<KeChengModel> {

    public interface ItemOnSelectListener {
        void OnSelectClick(int position, KeChengModel keChengModel);
    }

    private final ItemOnSelectListener listener;

    public KeChengAdapter(Context context, ItemOnSelectListener listener) {
        super(context, R.layout.item_kecheng);
        this.listener = listener;
    }

    @Override
    protected String title(KeChengModel keChengModel) {
        return keChengModel.title;
    }

    @Override
    protected void onSelect(int position, KeChengModel keChengModel) {
        // The listener is not checked for null, so a null listener fails only on the first tap.
        listener.OnSelectClick(position, keChengModel);
    }
}
