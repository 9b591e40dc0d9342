package com.photo.editor.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * A list adapter whose rows are created and bound by its itemBinder, each from layoutId.
 */
public class BindingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Creates a row's holder from the layout and binds an item to it.
     */
    public interface ItemBinder {
        Object createHolder(ViewGroup parent, int typeIndex, int layoutId);

        void bindHolder(Object holder, int position, Object item, List<Object> payloads);
    }

    public final List<T> items;
    public final int layoutId;
    public ItemBinder itemBinder;

    public BindingAdapter(List<T> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) itemBinder.createHolder(parent, viewType, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        itemBinder.bindHolder(holder, position, items.get(position), payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
