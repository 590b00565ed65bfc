package com.brarefen.wpsexcel.view.adapter.Kecheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.model.entity.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's hot videos; a tap hands on the item and its position.
 */
public class HotAdapter extends RecyclerView.Adapter<HotAdapter.Holder> {

    public interface ItemOnSelectListener {
        void OnSelectClick(int position, VideoModel videoModel);
    }

    private final Context context;
    private final ItemOnSelectListener listener;
    private List<VideoModel> data = new ArrayList<>();

    public HotAdapter(Context context, ItemOnSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<VideoModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoModel videoModel = data.get(position);
        holder.title.setText(videoModel.title);
        holder.itemView.setOnClickListener(v -> listener.OnSelectClick(holder.getAdapterPosition(), videoModel));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
