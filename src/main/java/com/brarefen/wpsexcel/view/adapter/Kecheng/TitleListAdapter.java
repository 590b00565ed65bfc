/*
 * Generic RecyclerView adapter where subclasses supply the row layout, each item's title and the
 * tap action. Every row layout must contain a TextView with id tv_title.
 */
package com.brarefen.wpsexcel.view.adapter.Kecheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wpsexcel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of titled items in the given item layout; a tap hands on the item and its position.
 */
public abstract class TitleListAdapter<M> extends RecyclerView.Adapter<TitleListAdapter.Holder> {
    private final Context context;
    private final int layout;
    /**
     * Starts empty, so the count is 0 before setData. setData keeps the caller's list without
     * copying it, so later changes to that list need another setData or notify call.
     */
    private List<M> data = new ArrayList<>();

    /**
     * Package-private, so only the adapters in this package can extend it.
     */
    TitleListAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void setData(List<M> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    protected abstract String title(M item);

    protected abstract void onSelect(int position, M item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still using
        // the parent's layout params.
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        M item = data.get(position);
        holder.title.setText(title(item));
        // The tap reads the adapter position at tap time, because the row may have moved since
        // binding; item is the one captured at bind.
        holder.itemView.setOnClickListener(v -> onSelect(holder.getAdapterPosition(), item));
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
