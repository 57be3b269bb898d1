package com.zalrador.labour.adapter.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.zalrador.labour.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of pictures chosen for a workers' circle post, followed by one "add" cell while fewer
 * than MAX_COUNT are chosen; the add cell is at position getImages().size().
 */
public class SelectPicAdapter extends BaseAdapter {

    /**
     * The post takes at most three pictures (CreateFriendsCircleActivity.MAX_PHOTO).
     */
    private static final int MAX_COUNT = 3;

    private final Activity activity;
    private ArrayList<ImageItem> images = new ArrayList<>();

    public SelectPicAdapter(Activity activity, List<ImageItem> data) {
        this.activity = activity;
        setDatas(data);
    }

    /**
     * Keeps a copy, so the caller may pass the same list it keeps changing.
     */
    public void setDatas(List<ImageItem> data) {
        images = data == null ? new ArrayList<ImageItem>() : new ArrayList<>(data);
    }

    public List<ImageItem> getImages() {
        return images;
    }

    @Override
    public int getCount() {
        return images.size() < MAX_COUNT ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.select_pic_adapter_item, parent, false);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_select_pic);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_select_pic_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < images.size()) {
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivPic.setVisibility(View.VISIBLE);
            Glide.with(activity).load(new File(images.get(position).path)).centerCrop().into(holder.ivPic);
        } else {
            holder.ivPic.setVisibility(View.INVISIBLE);
            holder.tvAdd.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvAdd;
    }
}
