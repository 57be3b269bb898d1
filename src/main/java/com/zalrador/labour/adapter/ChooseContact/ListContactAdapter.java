/*
 * Fills each ListView row from a ContactBean.DataBean entry. The row shows the worker's name and
 * the first of the comma-separated photo paths, which Glide loads through ImgUtils.setImgUrl and
 * crops to a circle. Each row is inflated once and then reused through a ViewHolder kept in the
 * row's tag.
 */
package com.zalrador.labour.adapter.ChooseContact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.ContactBean;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.utils.StrUtil;

import java.util.List;

/**
 * The contacts shown on a project form: photo and name per row, in a plain ListView. The list is
 * the caller's own; it calls notifyDataSetChanged after changing it.
 */
public class ListContactAdapter extends BaseAdapter {

    private final Context context;
    private final List<ContactBean.DataBean> list;

    public ListContactAdapter(Context context, List<ContactBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks getItem and getView for no position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView is a row that has scrolled off screen; reusing it skips inflating
        // the layout and repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_list, parent, false);
            holder = new ViewHolder();
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_contact_name);
            // The row layout is shared with the choosing list; nothing is chosen here.
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_XZ);
            checkBox.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactBean.DataBean data = list.get(position);
        holder.tvName.setText(data.getWorkerName());
        // For photos "a.jpg,b.jpg" only a.jpg is requested. With no photo, the empty path goes to
        // setImgUrl, and if the load fails ic_login is shown.
        Glide.with(context)
                .load(ImgUtils.setImgUrl(StrUtil.isEmpty(data.getWorkerPhoto()) ? "" : data.getWorkerPhoto().split(",")[0]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_login)
                .transform(new GlideCircleTransform(context))
                .into(holder.ivImg);
        return convertView;
    }

    /**
     * Holds the row's views, so a reused row is filled again without searching its layout.
     */
    static class ViewHolder {
        ImageView ivImg;
        TextView tvName;
    }
}
