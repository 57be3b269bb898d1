/*
 * Binds job-skill items to rows with a name and a checkbox, writing each tick into the item's
 * DataBean so the activity can find the selection in its own list. The item list, the
 * position-to-checked map, the listener, the context and the last pressed name are static, so
 * every instance of this adapter shares them. set swaps in new data and rebinds all rows, and each
 * bind tags the row with its position for the optional row-click callback.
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

public class MyJobSkillAdpater extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Static, so the most recently constructed adapter's listener and context are the ones used by
     * all holders.
     */
    private static addClidkListener listener;
    private static Context context;
    public static List<Boolean> flag;
    private MyJobSkillAdpater.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Set through set and read by ViewHolder.refresh without an adapter reference, which allows
     * the holder class to be static.
     */
    private static List<MyJobSkillBean.DataBean> contactList = new ArrayList<MyJobSkillBean.DataBean>();
    private static ArrayList selectedList;
    /**
     * Position to checked state, kept in step with the bean's flag whenever a checkbox changes.
     */
    private static Map<Integer, Boolean> mList;
    private static String workerName;

    /**
     * Marks each item already in the static contactList as unchecked in mList; that list can still
     * hold items from a previous adapter instance.
     */
    public MyJobSkillAdpater(Context context, MyJobSkillAdpater.addClidkListener listener) {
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
     * A null argument leaves the list empty because it is cleared first; notifyDataSetChanged then
     * rebinds every row.
     */
    public void set(List<MyJobSkillBean.DataBean> dataList) {//刷新数据
        contactList.clear();
        if (dataList != null) {
            contactList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Forwards a row tap only when a listener was registered through setOnItemClickListener,
     * reading the position from the row's tag.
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
    public void setOnItemClickListener(MyJobSkillAdpater.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myjobskill_list, parent, false);
        RecyclerView.ViewHolder vh = new MyJobSkillAdpater.ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyJobSkillAdpater.ViewHolder) holder).refresh(position);
        // Rewritten on every bind since a recycled holder may now show a different position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CheckBox cb_XZ;
        MyJobSkillBean.DataBean mData;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_contact_name);
            cb_XZ = itemView.findViewById(R.id.cb_XZ);

        }

        /**
         * Shows the name for pos and links the checkbox to that position's bean.
         */
        void refresh(final int pos) {
            mData = contactList.get(pos);
            selectedList = new ArrayList();
            tvName.setText(mData.getTypeName());
            cb_XZ.setTag(pos);

            Log.e("tvName", "tvName=====: " + tvName);
            // Set before setChecked below, so the programmatic check reaches this listener for the
            // current pos and not the previous listener still bound to the holder's old position.
            cb_XZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        contactList.get(pos).setChcked(true);
                        mList.put(pos, true);
                        // Only a real touch reports isPressed, so rebinding a checked row does not
                        // overwrite workerName.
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
            // Reapplies the stored tick so recycled rows show the correct state; a null item shows
            // unchecked.
            cb_XZ.setChecked(contactList.get(pos) == null ? false : contactList.get(pos).isChcked());


            cb_XZ.setBackgroundResource(R.drawable.selector_check_button);
            // Sends the tapped position to the listener passed to the constructor.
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
