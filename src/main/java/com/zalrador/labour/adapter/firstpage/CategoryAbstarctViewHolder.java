/*
 * Base class for home-page list rows: its constructor scales the item view with
 * AutoUtils.autoSize. Subclasses fill a row in bindHolder from the item, its position and the
 * total count. OnWorkerOrCompanyClickListener reports taps on worker or company rows.
 */
package com.zalrador.labour.adapter.firstpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public abstract class CategoryAbstarctViewHolder<T> extends RecyclerView.ViewHolder {

    public CategoryAbstarctViewHolder(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);
    }

    public abstract void bindHolder(T item, int pos, int total);

    /**
     * 工人或公司条目点击回调
     */
    public interface OnWorkerOrCompanyClickListener {
        void workerClick(View view, int pos);

        void companyClick(View view,int pos);
    }
}
