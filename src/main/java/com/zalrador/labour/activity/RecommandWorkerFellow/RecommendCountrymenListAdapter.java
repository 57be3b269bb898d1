/*
 * BaseAdapter that fills each cell of the countrymen GridView with a round photo, a worker name
 * and a work type shown after the label "工种：". It uses the view-holder pattern: a new cell
 * inflates the layout and looks up its three views once, and a recycled cell takes its holder back
 * from the view tag.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

public class RecommendCountrymenListAdapter extends BaseAdapter {
    private Context context;
    private List<RecommandWorkerFellowListBean.DataBean> list;
    private LayoutInflater inflater;

    public RecommendCountrymenListAdapter(Context context, List<RecommandWorkerFellowListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing. getItem and getView do not make
        // this check.
        return list != null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The cell is inflated without a parent, so the layout_ attributes on the layout's
            // root are not applied against the grid.
            convertView = inflater.inflate(R.layout.item_workerfellower_list, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_imgLaoxiang);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.workType = (TextView) convertView.findViewById(R.id.tv_workType);
        } else {
            // A recycled cell carries the holder stored in its tag at the end of this method.
            holder = (ViewHolder) convertView.getTag();
        }
        RecommandWorkerFellowListBean.DataBean gsList = list.get(position);

        //通过glide展示图片
        Glide.with(context)
                .load(ImgUtils.setImgUrl(StringUtil.isEmpty(gsList.getWorkerPhoto())?"":gsList.getWorkerPhoto().split(",")[0]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)          //缓存全尺寸
                .error(R.mipmap.author)                       //出错的时候显示图片
                .override(400, 400)
                .centerCrop()                                               //裁剪
                .transform(new GlideCircleTransform(context))
                .into(holder.img);

        holder.name.setText(gsList.getWorkerName());

        holder.workType.setText("工种："+gsList.getWorkTypeName());
        // The tag is set on every call. Only the first call for a newly inflated cell needs it, so
        // the recycling branch can find the holder.
        convertView.setTag(holder);
        return convertView;
    }

    private static class ViewHolder{
        private ImageView img;
        private TextView name;
        private TextView workType;
    }
}
