/*
 * Binds worker beans to rows of a RecyclerView and reports row taps to a listener. Each row's view
 * carries its position as a tag set on bind, and the adapter's own onClick reads that tag and
 * passes it to the registered listener. The list is the caller's object, held by reference, so
 * in-place changes made by the caller and by set() both change what the rows show.
 */
package com.zalrador.labour.activity.IntentToWorker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.OneKeyGetJob.OneKeyGetJobBean;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

/**
 * 工人意向adapter
 */

public class IntentWorkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Context context;

    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    public IntentWorkerAdapter.OnRecyclerViewItemClickListener mOnItemClickListener1 = null;

    /**
     * Held by reference: set() clears and refills this same object, which changes the caller's
     * list too.
     */
    private final List<OneKeyGetJobBean.DataBean.RecommendWrokerListBean> workerList;

    public IntentWorkerAdapter(Context context, List<OneKeyGetJobBean.DataBean.RecommendWrokerListBean> workerList) {

        this.context = context;
        this.workerList = workerList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomand_worker, parent, false);
        IntentWorkerAdapter.ViewHolder vh = new IntentWorkerAdapter.ViewHolder(view);
        // Set after the ViewHolder is built, this replaces the listener that the ViewHolder
        // constructor puts on the same view, so taps reach onClick below.
        view.setOnClickListener(this);

        return vh;
    }

    /**
     * Replaces the contents in place and redraws; a null argument leaves the list empty.
     */
    public void set(List<OneKeyGetJobBean.DataBean.RecommendWrokerListBean> dataList) {
        workerList.clear();
        if (dataList != null) {
            workerList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        OneKeyGetJobBean.DataBean.RecommendWrokerListBean mData;

        ImageView iv_workerPhoto;
        TextView tv_workerr_name;
        TextView tv_jobYear;
        TextView tv_salaray;
        TextView tv_gongzhong;
        TextView tv_inJob;
        TextView tv_area;
        LinearLayout ll_worker;

        ViewHolder(View itemView) {
            super(itemView);
            iv_workerPhoto = (ImageView) itemView.findViewById(R.id.iv_workerPhoto);
            tv_workerr_name = (TextView) itemView.findViewById(R.id.tv_workerr_name);
            tv_jobYear = (TextView) itemView.findViewById(R.id.tv_jobYear);
            tv_salaray = (TextView) itemView.findViewById(R.id.tv_salaray);
            tv_gongzhong = (TextView) itemView.findViewById(R.id.tv_gongzhong);
            tv_inJob = (TextView) itemView.findViewById(R.id.tv_inJob);
            tv_area = (TextView) itemView.findViewById(R.id.tv_area);
            ll_worker = (LinearLayout) itemView.findViewById(R.id.ll_worker);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "哈哈哈呵呵", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Reads the bean at pos and fills the row; the photo field may hold several
         * comma-separated entries and only the first is loaded, so "a.jpg,b.jpg" loads "a.jpg".
         */
        void refresh(int pos) {
            mData = workerList.get(pos);


            // An empty photo field passes an empty string to ImgUtils.setImgUrl; any load failure
            // shows the error image, and the loaded image is sized to 400 by 400, center-cropped
            // and made circular.
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto()) ? "" : mData.getWorkerPhoto().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.qiuzhizhe11).override(400, 400).centerCrop()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                    .into(iv_workerPhoto);


            tv_workerr_name.setText(mData.getWorkerName());
            // Appends the year unit after the count, so 3 shows as "3年".
            tv_jobYear.setText(mData.getWorkingYears()+"年");//工作年限
            tv_salaray.setText(mData.getBalance());
            // The concatenation turns a null type name into the text "null" instead of failing.
            tv_gongzhong.setText(""+mData.getWorkTypeName());
            // 正在工作  待工
            tv_inJob.setText(mData.getWorkingType());
            tv_area.setText(mData.getServiceZone());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((IntentWorkerAdapter.ViewHolder) holder).refresh(position);
        // The tag is set on every bind so that onClick reads the current position of a recycled
        // view.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return workerList.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener1 != null) {
            // The tag holds an Integer from onBindViewHolder and is unboxed here.
            mOnItemClickListener1.onItemClick(view, (int) view.getTag());
        }
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener1 = listener;
    }

    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, int i);
    }
}
