/*
 * Keeps two lists of GoodsBean: allList, which set() replaces, and showList, which the
 * RecyclerView shows and the filter narrows. Each goods_adapter_item row is bound from showList,
 * and its tag is set to the item's index in allList, so onClick reports that index to the listener
 * even while the list is filtered. The adapter is the click listener of every row. getFilter()
 * creates a single Filter on first use and returns the same one afterwards.
 */
package com.zalrador.labour.adapter.goods;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.GoodsBean;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods for rent or sale: first photo, name, price, address and read count per row. getFilter()
 * narrows the rows shown to the names containing a text. A tap hands the listener the row's
 * position in the list given to set(), which the callers index, filtered or not.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> implements View.OnClickListener, Filterable {

    private final Context context;
    /**
     * All goods last given to set(), and the goods shown after filtering.
     */
    private final List<GoodsBean> allList = new ArrayList<>();
    private final List<GoodsBean> showList = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Filter filter;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows and shows them unfiltered; null leaves the list empty.
     */
    public void set(List<GoodsBean> data) {
        allList.clear();
        showList.clear();
        if (data != null) {
            allList.addAll(data);
            showList.addAll(data);
        }
        // Any filter text in effect before is dropped, and showList holds all rows again.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is an index into allList, not the row's place on screen; for example, with
            // goods A, B and C filtered down to C, the only row shown reports 2.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.goods_adapter_item, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GoodsBean bean = showList.get(position);
        holder.tvName.setText(bean.getProdName());
        // The price is shown after the ￥ sign as getPrice() prints it, and the read count becomes
        // text by adding "".
        holder.tvPrice.setText("￥" + bean.getPrice());
        holder.tvAddress.setText(bean.getAddress());
        holder.tvReadNum.setText(bean.getReadNum() + "");
        // Only the first of the comma-separated photos is shown.
        String photos = bean.getPhotoUrls();
        // A blank photo list loads the empty path; if the load fails, error_picture is shown,
        // cropped to fill the view.
        Glide.with(context)
                .load(ImgUtils.setImgUrl(StrUtil.isEmpty(photos) ? "" : photos.split(",")[0]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.error_picture)
                .centerCrop()
                .into(holder.ivPhoto);
        // indexOf compares with equals and returns the first match, so two equal beans both report
        // the first one's index.
        holder.itemView.setTag(allList.indexOf(bean));
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<GoodsBean> result = new ArrayList<>();
                    // The text is trimmed, so " drill " matches names containing "drill", and
                    // blank text keeps every row.
                    String text = constraint == null ? "" : constraint.toString().trim();
                    // performFiltering runs on a worker thread, so it loops over a copy of allList
                    // rather than over the list itself.
                    for (GoodsBean bean : new ArrayList<>(allList)) {
                        // Matching is case-sensitive, and a null name never matches a non-empty
                        // text.
                        if (text.length() == 0 || (bean.getProdName() != null && bean.getProdName().contains(text))) {
                            result.add(bean);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the UI thread, where showList may be changed and the
                    // RecyclerView told of the change.
                    showList.clear();
                    if (results.values != null) {
                        showList.addAll((List<GoodsBean>) results.values);
                    }
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvPrice;
        TextView tvAddress;
        TextView tvReadNum;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_goods_adapter_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_goods_adapter_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_adapter_price);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_goods_adapter_address);
            tvReadNum = (TextView) itemView.findViewById(R.id.tv_goods_adapter_read_num);
        }
    }
}
