/*
 * Shows project names as RecyclerView rows, each with a check box, and records which rows are
 * checked. As in the contact chooser, the list, context, check map and add-click listener are
 * static and shared by all instances. set() refills the list, and each bind rewires the row's
 * check box so that a change updates the bean and map while a tap reports the position to the
 * add-click listener.
 */
package com.zalrador.labour.adapter.ChooseProjectName;

import android.content.Context;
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
import com.zalrador.labour.adapter.ChooseContact.ChooseContactAdapter;
import com.zalrador.labour.bean.GetProjectNameBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseProjectNameAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static Context context;
    /**
     * Shared by all instances, and kept between them until set() replaces its contents.
     */
    private static List<GetProjectNameBean.DataBean> projectNameList = new ArrayList<>();
    private static ChooseProjectNameAdapter.addClidkListener listener;
    private ChooseContactAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public static List<Boolean> flag;

    private static Map<Integer, Boolean> mList;
    /**
     * Last project name checked by a touch rather than by code.
     */
    private static String projectName;
    private static ArrayList selectedList;

    /**
     * Resets the shared context, listener and check map; each entry already in the shared list
     * starts as false.
     */
    public ChooseProjectNameAdapter(Context ctx, ChooseProjectNameAdapter.addClidkListener listener) {
        this.context = ctx;
        this.listener = listener;
        mList = new ArrayMap<>();
        flag = new ArrayList<>();
        if (projectNameList != null) for (int i = 0; i < projectNameList.size(); i++) {
            mList.put(i, false);
        }
    }


    /**
     * Entries are copied into the shared list; null leaves it empty.
     */
    public void set(List<GetProjectNameBean.DataBean> dataList) {
        projectNameList.clear();
        if (dataList != null) {
            projectNameList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Takes the interface nested in ChooseContactAdapter, not the same-named one declared here, so
     * callers must implement that type.
     */
    public void setOnItemClickListener(ChooseContactAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_projectname_list, parent, false);
        ChooseProjectNameAdapter.ViewHolder vh = new ChooseProjectNameAdapter.ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChooseProjectNameAdapter.ViewHolder) holder).refresh(position);
        // onClick reads this tag back as the position.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return projectNameList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        GetProjectNameBean.DataBean mData;
        CheckBox cb_XZ;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_project_name);
            cb_XZ = (CheckBox) itemView.findViewById(R.id.cb_XZ);
        }

        void refresh(int pos) {
            // All per-row wiring is redone on each bind because holders are reused.
            mData = projectNameList.get(pos);
            selectedList = new ArrayList<String>();
            tvName.setText(mData.getProjectName());
            cb_XZ.setTag(pos);
            Log.e("tvName", "tvName=====: " + tvName);
            // Set before setChecked so that the bind-time change writes to this position, not to
            // the one a reused box held before.
            cb_XZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        projectNameList.get(pos).setChcked(true);
                        mList.put(pos, true);
                        // Only a touch sets isPressed, so binding does not change projectName.
                        if (buttonView.isPressed()) {
                            projectName = tvName.getText().toString();
                            Log.e("NNNNAAAAAm", "NNNNAAAAAm:==" + projectName);
                        }
                    } else {
                        projectNameList.get(pos).setChcked(false);
                        mList.put(pos, false);

                    }
                }
            });

            // A null bean means unchecked.
            cb_XZ.setChecked(projectNameList.get(pos) == null ? false : projectNameList.get(pos).isChcked());
            cb_XZ.setBackgroundResource(R.drawable.selector_check_button);

            cb_XZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle and its change listener have already run by the time this click
                    // fires, so the bean reflects the new state.
                    if (listener != null) {
                        listener.addClick(pos);
                    }
                }
            });
        }
    }


    public interface addClidkListener {
        void addClick(int pos);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
