/*
 * Adapter that shows one row per wage option, each with a checkbox. Its data, the listener and the
 * check-state map are static fields, so every instance and every ViewHolder share them. set
 * replaces the shared list and redraws. Each bind writes the item's name and check state into the
 * row, and a checkbox toggle writes the new state back into both the item's flag and mList. Row
 * taps are forwarded to an optional item-click listener using the position stored in the row's
 * tag.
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

public class XinZiThreatAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * These statics belong to the class, not the instance: creating another adapter overwrites
     * context and listener and resets mList and flag for all users.
     */
    private static Context context;
    private static List<XinZiThreatBean.DataBean> contactList = new ArrayList<>();
    private static addClidkListener listener;
    /**
     * Maps each row position to whether it is checked, kept in step with the items' own flags.
     */
    private static Map<Integer, Boolean> mList;
    private static String workerName;
    public static List<Boolean> flag;
    private static ArrayList selectedList;

    public XinZiThreatAdapter(Context context, addClidkListener listener) {
        this.context = context;
        this.listener=listener;
        mList = new ArrayMap<>();
        flag =new ArrayList<>();
        // Because contactList is static, it may still hold items from an earlier adapter; each of
        // those positions starts out as unchecked here.
        if (contactList != null) {
            for (int x = 0; x < contactList.size(); x++) {
                mList.put(x, false);
            }
        }
    }

    /**
     * Clears the shared list before copying, so a null argument leaves the list empty rather than
     * unchanged.
     */
    public void set(List<XinZiThreatBean.DataBean> dataList) {
        contactList.clear();
        if (dataList != null) {
            contactList.addAll(dataList);
        }
        notifyDataSetChanged();
    }



    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    // define interface 
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag read here is the position stored in onBindViewHolder, so a tap always
            // reports the row's latest bound position.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jobstate_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // The adapter itself handles taps on the whole row; the checkbox has its own handlers set
        // in refresh.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ((ViewHolder) holder).refresh(pos);
        // Set again on every bind because recycled rows change position.
        holder.itemView.setTag(pos);
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    /**
     * Declared static, so it reaches only the adapter's static fields, such as contactList, mList
     * and listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        CheckBox cb_XZ;
        XinZiThreatBean.DataBean mData;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            cb_XZ = (CheckBox) itemView.findViewById(R.id.cb_XZ);
        }

        void refresh(int pos) {
            mData = contactList.get(pos);
            selectedList = new ArrayList();
            tvName.setText(mData.getTypeName());
            cb_XZ.setTag(pos);
            Log.e("tvName", "tvName=====: " + tvName);
            // The new listener is attached before setChecked below, so the programmatic check
            // writes the item's own value back to the current position instead of firing an older
            // listener bound to a different position.
            cb_XZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        contactList.get(pos).setChcked(true);
                        mList.put(pos, true);
                        // isPressed tells a user touch apart from the setChecked call during
                        // binding, so workerName changes only when the user checks a box.
                        if (buttonView.isPressed()) {
                            workerName = tvName.getText().toString();
                            Log.e("NNNNAAAAAm", "NNNNAAAAAm:==" + workerName);
                        }
                    } else {
                        contactList.get(pos).setChcked(false);
                        mList.put(pos,false);
                    }
                }
            });
            // A null item is shown as unchecked.
            boolean isC = contactList.get(pos)==null?false:contactList.get(pos).isChcked();
            cb_XZ.setChecked(isC);
            cb_XZ.setBackgroundResource(R.drawable.selector_check_button);
            cb_XZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is passed on only when a listener was given to the constructor.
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
        public void addClick(int pos);
    }
}
