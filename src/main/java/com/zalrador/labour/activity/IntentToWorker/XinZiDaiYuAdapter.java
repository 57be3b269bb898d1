/*
 * Grid adapter for one group of filter options that allows at most one checked item at a time. The
 * check state lives on the SiftListBean items themselves, which are the same objects the caller
 * passed in, so toggles made here are visible to whoever holds that list. getView rebinds text,
 * colours and the click listener on every call so that recycled cells match their current item.
 */
package com.zalrador.labour.activity.IntentToWorker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;

import java.util.List;

public class XinZiDaiYuAdapter extends BaseAdapter {
    private Context context;
    private List<WorkerListShaiXuanBean.DataBean.SiftListBean> list;
    private LayoutInflater inflater;

    public XinZiDaiYuAdapter(Context context, List<WorkerListShaiXuanBean.DataBean.SiftListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflates without a parent view. The holder is stored as the tag at the end of
            // getView, and the reuse branch reads it back from there.
            convertView = inflater.inflate(R.layout.adapter_gridjn, null);
            holder = new ViewHolder();
            holder.name = (Button) convertView.findViewById(R.id.btn_gv_jn);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WorkerListShaiXuanBean.DataBean.SiftListBean gsList = list.get(position);

        // Text, listener, background and colour are all refreshed on reuse from isCheck.
        holder.name.setText(gsList.getTypeName());
        if (gsList.isCheck()) {
            holder.name.setBackgroundResource(R.mipmap.jn_choice2);
            holder.name.setTextColor(Color.rgb(255, 159, 46));
        } else {
            holder.name.setBackgroundResource(R.mipmap.jn_choice1);
            holder.name.setTextColor(Color.rgb(74, 74, 74));
        }
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts checked items across the whole list, not just the visible cells. If k is
                // already 1, checking another item is refused with a toast, and the user must
                // uncheck the current one first. For example, with item 2 checked, a tap on item 4
                // finds k = 1, so item 4 stays unchecked.
                int k = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        k++;
                    }
                }
                if (!gsList.isCheck()) {
                    if (k < 1) {
                        holder.name.setBackgroundResource(R.mipmap.jn_choice2);
                        holder.name.setTextColor(Color.rgb(255, 159, 46));
                        gsList.setCheck(true);
                    } else {
                        AbToastUtil.showToast(context, "最多选择1项技能");
                    }
                } else {
                    holder.name.setBackgroundResource(R.mipmap.jn_choice1);
                    holder.name.setTextColor(Color.rgb(74, 74, 74));
                    gsList.setCheck(false);
                }
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    private static class ViewHolder {
        Button name;
    }
}
