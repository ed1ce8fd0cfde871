/*
 * Shows image URLs in a RecyclerView, inflating one item per URL and having Glide load each URL
 * into it.
 */
package com.tm.bananaab.view.adapter.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tm.bananaab.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The image grid of one hot-list item: one image view per image URL.
 */
public class Fragment_Child_Img_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so the count is 0 before setImgs is called.
     */
    private List<String> imgs = new ArrayList<>();

    public void setImgs(List<String> imgs) {
        // The list is kept as passed, not copied; a null list makes getItemCount throw.
        this.imgs = imgs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView, because onBindViewHolder casts itemView to one;
        // the empty anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_child_img_adapter, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(imgs.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }
}
