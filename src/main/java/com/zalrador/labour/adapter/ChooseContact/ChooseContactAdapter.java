/*
 * Shows contacts as RecyclerView rows, each with a circular photo, a name and a check box, and
 * records which rows are checked. The list, the check map, the context and the add-click listener
 * are static, so every instance of the adapter shares them and the most recently constructed
 * instance sets them. Callers fill the list through set(), and RecyclerView then creates and binds
 * rows from it. Each bind wires the row's check box so that a check change writes back into the
 * shared bean and map, and a tap on the box reports the row position to the add-click listener.
 */
package com.zalrador.labour.adapter.ChooseContact;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.ContactBean;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseContactAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static Context context;
    /**
     * Static and created once, so its contents outlive any single adapter instance until set()
     * replaces them.
     */
    private static List<ContactBean.DataBean> contactList = new ArrayList<>();
    private static ChooseContactAdapter.addClidkListener listener;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public static List<Boolean> flag;

    /**
     * Maps row position to checked state, kept in step with each bean's checked flag by the check
     * box listener in refresh.
     */
    private static Map<Integer, Boolean> mList;
    /**
     * Name of the last row the user checked by touch; check changes made in code leave it as it
     * was.
     */
    private static String workerName;
    private static ArrayList selectedList;

    /**
     * Replaces the shared context and listener for every instance and starts a fresh check map,
     * seeding false for each entry already in the shared list; for example, three contacts left
     * from an earlier instance give keys 0, 1 and 2 mapped to false.
     */
    public ChooseContactAdapter(Context ctx, ChooseContactAdapter.addClidkListener listener) {
        this.context = ctx;
        this.listener = listener;
        mList = new ArrayMap<>();
        flag = new ArrayList<>();
        if (contactList != null) for (int i = 0; i < contactList.size(); i++) {
            mList.put(i, false);
        }
    }


    /**
     * Copies the entries into the shared list rather than keeping the caller's list object; a null
     * argument leaves the list empty.
     */
    public void set(List<ContactBean.DataBean> dataList) {
        contactList.clear();
        if (dataList != null) {
            contactList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The tag is the position stored in onBindViewHolder, so a click reports the row's
        // position as of its last bind.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_contact_list, parent, false);
        ChooseContactAdapter.ViewHolder vh = new ChooseContactAdapter.ViewHolder(view);
        // Row clicks come to this adapter's onClick, which forwards them to the item listener if
        // one is set.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChooseContactAdapter.ViewHolder) holder).refresh(position);
        // Set after refresh, and read back by onClick as the row position.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        ContactBean.DataBean mData;
        CheckBox cb_XZ;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            cb_XZ = (CheckBox) itemView.findViewById(R.id.cb_XZ);
        }

        void refresh(int pos) {
            // Holders are reused, so everything below is rebuilt for the new position on each
            // bind.
            mData = contactList.get(pos);
            selectedList = new ArrayList<String>();
            // Only the first entry of a comma-separated photo field is loaded, e.g. "a.jpg,b.jpg"
            // loads a.jpg; an empty field passes an empty string to ImgUtils.setImgUrl, and the
            // error image covers a failed load.
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto()) ? "" : mData.getWorkerPhoto().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_login)
                    .override(400, 400)
                    .crossFade()
                    .centerCrop()
                    .transform(new GlideCircleTransform(context))
                    .into(ivImg);
            tvName.setText(mData.getWorkerName());
            cb_XZ.setTag(pos);


            Log.e("tvName", "tvName=====: " + tvName);
            // The listener is replaced before setChecked below, so the bind-time change on a
            // reused box fires the listener for this position and writes back the same value, not
            // a value for the row the box showed before.
            cb_XZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        contactList.get(pos).setChcked(true);
                        mList.put(pos, true);
                        // isPressed is true only for a touch, so setChecked during bind does not
                        // overwrite workerName.
                        if (buttonView.isPressed()) {
                            workerName = tvName.getText().toString();
                            Log.e("NNNNAAAAAm", "NNNNAAAAAm:==" + workerName);
                        }
                    } else {
                        contactList.get(pos).setChcked(false);
                        mList.put(pos, false);

                    }
                }
            });

            // A null bean is shown unchecked.
            cb_XZ.setChecked(contactList.get(pos) == null ? false : contactList.get(pos).isChcked());
            cb_XZ.setBackgroundResource(R.drawable.selector_check_button);

            cb_XZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click toggles the box before this listener runs, so the bean and map
                    // already hold the new state when the position is reported.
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


    /**
     * Implemented by the screen to learn which row's check box was tapped.
     */
    public interface addClidkListener {
        void addClick(int pos);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
