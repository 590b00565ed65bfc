package com.brarefen.wpsexcel.view.adapter.Kecheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.model.entity.KeChengModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's courses; a tap hands on the item and its position.
 */
public class KeChengAdapter extends RecyclerView.Adapter<KeChengAdapter.Holder> {

    public interface ItemOnSelectListener {
        void OnSelectClick(int position, KeChengModel keChengModel);
    }

    private final Context context;
    private final ItemOnSelectListener listener;
    private List<KeChengModel> data = new ArrayList<>();

    public KeChengAdapter(Context context, ItemOnSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<KeChengModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_kecheng, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        KeChengModel keChengModel = data.get(position);
        holder.title.setText(keChengModel.title);
        holder.itemView.setOnClickListener(v -> listener.OnSelectClick(holder.getAdapterPosition(), keChengModel));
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
