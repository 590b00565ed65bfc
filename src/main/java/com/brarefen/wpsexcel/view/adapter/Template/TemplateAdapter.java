/*
 * RecyclerView adapter for template rows built from item_template. Each row shows the display name
 * and wires three click targets to a TemplateSelectListener, which decides what preview, edit and
 * share do. setData replaces the whole list at once.
 */
package com.brarefen.wpsexcel.view.adapter.Template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.model.entity.TemplateFileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each template with its name and three buttons: preview, edit and share.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {

    public interface TemplateSelectListener {
        /**
         * postion is the adapter position at tap time, or -1 while the row is being removed; obj
         * is the model captured when the row was bound.
         */
        void onSelectFileToPreview(int postion, TemplateFileModel obj);

        void onSelectFileToEdit(int postion, TemplateFileModel obj);

        /** view is the share button, for the menu to show at. */
        void onSelectFileToShare(int postion, TemplateFileModel obj, View view);
    }

    private final Context context;
    private final TemplateSelectListener listener;
    /**
     * Holds the caller's list itself, not a copy; the empty default means no rows until setData is
     * called.
     */
    private List<TemplateFileModel> data = new ArrayList<>();

    public TemplateAdapter(Context context, TemplateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<TemplateFileModel> data) {
        this.data = data;
        // Rebinds every row, with no item animations.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TemplateFileModel model = data.get(position);
        holder.name.setText(model.fileName);
        // Listeners are set again on every bind, replacing those left from the model that the
        // recycled holder showed before.
        holder.preview.setOnClickListener(v -> listener.onSelectFileToPreview(holder.getAdapterPosition(), model));
        holder.edit.setOnClickListener(v -> listener.onSelectFileToEdit(holder.getAdapterPosition(), model));
        holder.share.setOnClickListener(v -> listener.onSelectFileToShare(holder.getAdapterPosition(), model, v));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View preview;
        final View edit;
        final View share;

        /**
         * The row layout must contain tv_name, tv_preview, tv_edit and tv_share. A missing id
         * leaves its field null, and the matching call in onBindViewHolder then throws.
         */
        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            preview = itemView.findViewById(R.id.tv_preview);
            edit = itemView.findViewById(R.id.tv_edit);
            share = itemView.findViewById(R.id.tv_share);
        }
    }
}
