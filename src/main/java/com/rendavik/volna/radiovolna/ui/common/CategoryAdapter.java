/*
 * RecyclerView adapter showing items as rows with an optional flag image, a name, and an arrow
 * when the item has a subcategory. inflateHolder builds each row from one layout and bindHolder
 * fills it; every holder keeps the item it last showed, so a row tap reports that item to the
 * click listener. The list is held as given, so changes to it appear once the caller notifies the
 * adapter.
 */
package com.rendavik.volna.radiovolna.ui.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CategoryAdapter<T extends CategoryAdapter.CategoryItem> extends RecyclerView.Adapter {

    private OnItemClickListener<T> itemClickListener;
    /**
     * Taken from the first parent passed to inflateHolder; bindHolder uses it for image loading,
     * so a holder must be created first.
     */
    private Context context;
    private List<T> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a CategoryHolder for every view type.
        bindHolder((CategoryHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public CategoryAdapter(List<T> items) {
        this.items = items;
    }

    public CategoryHolder inflateHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_category, parent, false);
        return new CategoryHolder(view);
    }

    public void bindHolder(CategoryHolder holder, int position) {
        T item = items.get(position);
        holder.setItem(item);
        // Visibility is set both ways because recycled rows keep the previous item's setting.
        if (item.getFlag() == null) {
            holder.ivFlag.setVisibility(View.GONE);
        } else {
            holder.ivFlag.setVisibility(View.VISIBLE);
            Glide.with(context).load("https://images.station-logos.example/_files/" + item.getFlag()).into(holder.ivFlag);
        }
        holder.tvName.setText(item.getName());
        holder.ivArrow.setVisibility(item.hasSubCategory() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivFlag) ImageView ivFlag;
        @BindView(R.id.ivArrow) ImageView ivArrow;
        @BindView(R.id.tvName) TextView tvName;

        /**
         * Replaced on each bind, so a recycled holder reports the item now at its position.
         */
        private T item;

        CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setItem(T item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        }
    }

    public interface OnItemClickListener<T extends CategoryItem> {

        void onItemClick(T item);
    }

    public interface CategoryItem {

        String getName();
        String getFlag();
        boolean hasSubCategory();
    }
}
