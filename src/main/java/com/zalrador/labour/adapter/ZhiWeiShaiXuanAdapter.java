/*
 * Backs a grid of buttons, one per job type, where at most one type can be chosen. Each DataBean's
 * check flag holds the selection. getView paints the button from that flag, and the click handler
 * counts checked entries over the whole list before toggling, so choices survive view recycling.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.OneKeyWorkTypeListBean;

import java.util.List;

public class ZhiWeiShaiXuanAdapter extends BaseAdapter {

    private Context context;
    private List<OneKeyWorkTypeListBean.DataBean> list;
    private LayoutInflater inflater;

    public ZhiWeiShaiXuanAdapter(Context context, List<OneKeyWorkTypeListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no buttons are shown.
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
        // Only a newly inflated view gets a new holder. A recycled view returns the holder stored
        // as its tag at the end of this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_gridjn, null);
            holder = new ViewHolder();
            holder.name = (Button) convertView.findViewById(R.id.btn_gv_jn);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OneKeyWorkTypeListBean.DataBean gsList = list.get(position);
        holder.name.setText(gsList.getTypeName());
        // Checked entries use the jn_choice2 background with orange text, unchecked ones
        // jn_choice1 with dark grey text, matching the click handler below.
        if (gsList.isCheck()) {
            holder.name.setBackgroundResource(R.mipmap.jn_choice2);
            holder.name.setTextColor(Color.rgb(255, 159, 46));
        } else {
            holder.name.setBackgroundResource(R.mipmap.jn_choice1);
            holder.name.setTextColor(Color.rgb(74, 74, 74));
        }
        // holder is already final, so holder1 is a second reference to the same holder for the
        // listener.
        final ViewHolder holder1 = holder;
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts checked entries across the whole list at click time, not only the visible
                // buttons.
                int k = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        k++;
                    }
                }
                // 未选中
                if (!gsList.isCheck()) {
                    // 已选中个数小于1个则更改状态，否则提示
                    if (k < 1) {
                        // Reached only when nothing is checked (k is 0). With one other type
                        // already checked, k is 1 and the toast appears instead. Clicking the
                        // checked type itself always unchecks it.
                        holder1.name.setBackgroundResource(R.mipmap.jn_choice2);
                        holder1.name.setTextColor(Color.rgb(255, 159, 46));
                        gsList.setCheck(true);
                    } else {
                        AbToastUtil.showToast(context, "最多选择1项技能");
                    }
                }
                // 已选中
                else if (gsList.isCheck()) {
                    holder1.name.setBackgroundResource(R.mipmap.jn_choice1);
                    holder1.name.setTextColor(Color.rgb(74, 74, 74));
                    gsList.setCheck(false);

                }
            }
        });
        // Stored on every call so that a recycled view yields this holder again.
        convertView.setTag(holder);
        return convertView;
    }

    private static class ViewHolder {
        Button name;
    }


}
