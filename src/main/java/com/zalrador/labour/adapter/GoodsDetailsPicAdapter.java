/*
 * Shows each photo address as one RecyclerView row. Each row is a bare ImageView built in code
 * rather than inflated from a layout. Glide loads the address through ImgUtils.setImgUrl into that
 * view, caches it on disk and falls back to error_picture.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.utils.ImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one item of goods, one full-width picture per row.
 */
public class GoodsDetailsPicAdapter extends RecyclerView.Adapter<GoodsDetailsPicAdapter.ViewHolder> {

    private final Context context;
    private final List<String> urls = new ArrayList<>();

    /**
     * urls are the photos' addresses (server paths or full addresses).
     */
    public GoodsDetailsPicAdapter(Context context, List<String> urls) {
        this.context = context;
        if (urls != null) {
            // The addresses are copied, so later changes to the caller's list do not reach the
            // adapter; null gives no rows.
            this.urls.addAll(urls);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // With adjustViewBounds and a wrap_content height, each picture keeps its aspect ratio at
        // full width; for example, a 400×300 image in a 1080-wide list is drawn 810 tall.
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context)
                .load(ImgUtils.setImgUrl(urls.get(position)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.error_picture)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
