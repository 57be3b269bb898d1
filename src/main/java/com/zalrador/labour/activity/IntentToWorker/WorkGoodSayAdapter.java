/*
 * Grid adapter for the praise filter options, where each option is a button whose tap flips the
 * check flag on its bean, with no more than one option checked at a time. The flags sit on the
 * beans of the list passed in, which is how the caller learns the choice. Views are reused through
 * a holder kept in the tag, colored from each item's flag and given a fresh click listener tied to
 * that item whenever they are bound.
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

//调工好评
public class WorkGoodSayAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater; // 视图容器
    private List<WorkerListShaiXuanBean.DataBean.SiftListBean> list;

    public WorkGoodSayAdapter(Context context, List<WorkerListShaiXuanBean.DataBean.SiftListBean> list1) {
        this.context = context;
        list = list1;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_gridjn, null);
            holder = new ViewHolder();
            holder.name = (Button) convertView.findViewById(R.id.btn_gv_jn);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WorkerListShaiXuanBean.DataBean.SiftListBean gsList = list.get(position);
        holder.name.setText(gsList.getTypeName());
        if (gsList.isCheck()) {
            holder.name.setBackgroundResource(R.mipmap.jn_choice2);
            holder.name.setTextColor(Color.rgb(255, 159, 46));
        } else {
            holder.name.setBackgroundResource(R.mipmap.jn_choice1);
            holder.name.setTextColor(Color.rgb(74, 74, 74));
        }
        final ViewHolder finalHolder = holder;
        // The listener captures this bind's item and holder, so a reused button toggles the item
        // it now displays.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // k is the number of checked items in the whole list, and a new check goes through
                // only at k 0. If item 0 is checked, tapping item 2 shows the toast and changes
                // nothing, while tapping item 0 clears it.
                int k = 0;
                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).isCheck()) {
                        k++;
                    }
                }
                if (!gsList.isCheck()) {

                    if (k < 1) {
                        finalHolder.name.setBackgroundResource(R.mipmap.jn_choice2);
                        finalHolder.name.setTextColor(Color.rgb(255, 159, 46));
                        gsList.setCheck(true);
                    } else {
                        AbToastUtil.showToast(context, "最多选择1项技能");
                    }

                } else {
                    finalHolder.name.setBackgroundResource(R.mipmap.jn_choice1);
                    finalHolder.name.setTextColor(Color.rgb(74, 74, 74));
                    gsList.setCheck(false);
                }
            }
        });
        // Color is also set from isCheck on every bind, so a reused view shows its own item's
        // highlight.
        convertView.setTag(holder);

        return convertView;
    }

    private static class ViewHolder {

        Button name;
    }


}
