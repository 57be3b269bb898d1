/*
 * Binds job-state items to rows that hold a name and a checkbox, and stores each tick back into
 * the item's DataBean so the activity can read selections from its own list. Most fields are
 * static, so the item list, the position-to-checked map and the last pressed name are shared by
 * every instance of this adapter. set replaces the list and triggers a full rebind, and each bind
 * tags the row with its position for the optional row-click callback.
 */
package com.zalrador.labour.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalrador.labour.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JobStateAdpater extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * Static, so constructing another adapter replaces the listener and context seen by all
     * holders.
     */
    private static addClidkListener listener;
    private static Context context;
    public static List<Boolean> flag;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Filled by set and read directly by ViewHolder.refresh, which is why the nested holder can be
     * static.
     */
    private static List<JobStateBean.DataBean> contactList = new ArrayList<>();
    private static ArrayList selectedList;
    /**
     * Maps a position to its checked state and is updated together with the bean's flag on every
     * checkbox change.
     */
    private static Map<Integer, Boolean> mList;
    private static String workerName;

    /**
     * Seeds mList with false for each item already in the static contactList, which may still hold
     * items set through an earlier adapter instance.
     */
    public JobStateAdpater(Context context, addClidkListener listener) {
        this.context = context;
        this.listener = listener;
        mList = new ArrayMap<>();
        flag = new ArrayList<>();
        if (contactList != null) {
            for (int i = 0; i < contactList.size(); i++) {
                mList.put(i, false);
            }
        }
    }

    /**
     * Clears before copying, so a null argument leaves the list empty; notifyDataSetChanged
     * rebinds every visible row.
     */
    public void set(List<JobStateBean.DataBean> dataList) {//刷新数据
        contactList.clear();
        if (dataList != null) {
            contactList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Row taps are forwarded only when a listener has been set, and the position comes from the
     * tag written in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * 定义接口，需要时设置
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置Item单击事件监听
     *
     * @param listener 接口对象
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jobstate_list, parent, false);
        RecyclerView.ViewHolder vh = new JobStateAdpater.ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((JobStateAdpater.ViewHolder) holder).refresh(position);
        // The tag is rewritten on each bind because holders are recycled to new positions.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CheckBox cb_XZ;
        JobStateBean.DataBean mData;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_contact_name);
            cb_XZ = itemView.findViewById(R.id.cb_XZ);

        }

        /**
         * Fills the row for pos and wires the checkbox to write through to that position's bean.
         */
        void refresh(final int pos) {
            mData = contactList.get(pos);
            selectedList = new ArrayList();
            tvName.setText(mData.getTypeName());
            cb_XZ.setTag(pos);

            Log.e("tvName", "tvName=====: " + tvName);
            // Installed before setChecked below, so the programmatic check fires this listener for
            // the current pos; in the other order the previous listener, bound to the holder's
            // earlier position, would overwrite that other item's flag.
            cb_XZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        contactList.get(pos).setChcked(true);
                        mList.put(pos, true);
                        // isPressed is true only for a user touch, so binding an already checked
                        // row leaves workerName unchanged.
                        if (compoundButton.isPressed()) {
                            workerName = tvName.getText().toString();
                            Log.e("NNNNAAAAAm", "NNNNAAAAAm:==" + workerName);
                        }
                    } else {
                        contactList.get(pos).setChcked(false);
                        mList.put(pos, false);
                    }
                }
            });
            // Restores the stored tick so a recycled row shows the right state; a null item shows
            // unchecked.
            cb_XZ.setChecked(contactList.get(pos) == null ? false : contactList.get(pos).isChcked());


            cb_XZ.setBackgroundResource(R.drawable.selector_check_button);
            // Passes the tapped position to the listener given to the constructor.
            cb_XZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.addClick(pos);
                        Intent intent = new Intent();
                        intent.putExtra("workerName", workerName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
            });
        }
    }

    public interface addClidkListener {
        void addClick(int position);
    }
}
