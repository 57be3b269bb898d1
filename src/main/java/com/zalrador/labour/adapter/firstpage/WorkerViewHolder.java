/*
 * Fills one worker row on the home page from a WorkerCompanyBean.WorkerListBean: name, wanted
 * trades, service area, view count, a verification badge and a round photo. Trade ids on the
 * worker are turned into names using the full trade list stored as JSON in shared preferences
 * under workTypeJson. Each holder parses that JSON on its first bind and keeps the result.
 * bindHolder stores the position as the row's tag, and onClick on the row passes it to the
 * listener's workerClick.
 */
package com.zalrador.labour.adapter.firstpage;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.Jineng;
import com.zalrador.labour.bean.WorkerCompanyBean;
import com.zalrador.labour.global.MyApplication;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkerViewHolder extends CategoryAbstarctViewHolder<Object> implements View.OnClickListener {
    private View itemView;
    private ImageView ivIcon;
    private ImageView ivAuth;
    private TextView tvName;
    private TextView tvPosition;
    private TextView tvAddress;
    private TextView tvLookCount;
    private OnWorkerOrCompanyClickListener listener;

    public WorkerViewHolder(View itemView, OnWorkerOrCompanyClickListener listener) {
        super(itemView);
        this.itemView = itemView;
        this.listener = listener;
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_worker_icon);
        ivAuth = (ImageView) itemView.findViewById(R.id.iv_worker_auto);
        tvName = (TextView) itemView.findViewById(R.id.tv_worker_name);
        tvPosition = (TextView) itemView.findViewById(R.id.tv_worker_position_name);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_worker_position_address);
        tvLookCount = (TextView) itemView.findViewById(R.id.tv_worker_position_look);
        itemView.setOnClickListener(this);
    }

    /**
     * Parsed trade list, cached per holder. It stays null until the first bindHolder and is not
     * reloaded if the stored JSON changes later.
     */
    private Jineng workType = null;

    @Override
    public void bindHolder(Object data, int pos, int total) {
        if (workType == null) {
            String s = AbSharedUtil.getString(MyApplication.applicationContext, "workTypeJson");
            // Parses the stored JSON into a Jineng whose getData list holds the known trades, each
            // with an id and a name.
            workType = (Jineng) AbJsonUtil.fromJson(s, Jineng.class);
        }
        WorkerCompanyBean.WorkerListBean mWorkerData = ((WorkerCompanyBean.WorkerListBean) data);
        String workTypeId = mWorkerData.getWorkTypeId();
        List<String> workTypeList = new ArrayList<>();
        // Splitting on runs of non-digits pulls the numeric ids out whatever the separator is,
        // e.g. both "3,17" and "3|17" give 3 and 17.
        List<String> workTypeIds = Arrays.asList(workTypeId.split("\\D+"));
        // Names are collected in the order of the stored trade list, not in the order of the ids
        // on the worker.
        for (Jineng workTypeItem : workType.getData()) {
            // Matching is by whole id, so with ids "1" and "12" a workTypeId of "12" matches only
            // id 12.
            if (workTypeIds.contains(workTypeItem.getWorkTypeId() + "")) {
                workTypeList.add(workTypeItem.getWorkTypeName());
            }
        }

        tvName.setText(mWorkerData.getWorkerName());
        // List.toString gives "[A, B]" and the substring drops the brackets, leaving "A, B". With
        // no match it gives "[]", which becomes an empty string.
        tvPosition.setText("求职工种："+ workTypeList.toString().substring(1, workTypeList.toString().length() - 1));
        tvAddress.setText("求职区域："+mWorkerData.getServiceZone());
        tvLookCount.setText(mWorkerData.getReadNum()+"");
        // isVerify 2 shows the personal badge beside the name. Otherwise the badge is cleared so a
        // recycled row does not keep it.
        if (mWorkerData.getIsVerify() == 2) {
            Drawable drawable = tvName.getResources().getDrawable(R.mipmap.ic_personal_auth);
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The photo is loaded at 200 by 200 as a circle, with ic_user_icon as the placeholder and
        // the error image.
        Glide.with(ivIcon.getContext()).load(ImgUtils.setImgUrl(mWorkerData.getWorkerPhoto())).override(200, 200).placeholder(R.mipmap.ic_user_icon).error(R.mipmap.ic_user_icon).transform(new BitmapTransformation[]{new GlideCircleTransform(ivIcon.getContext())}).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivIcon);
        // The tag is reset on every bind so a recycled row reports its current position to
        // onClick.
        itemView.setTag(pos);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.workerClick(view, (int) view.getTag());
        }
    }
}
