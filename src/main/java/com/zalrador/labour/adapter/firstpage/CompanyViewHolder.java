/*
 * Fills one company job-posting row on the home page from a WorkerCompanyBean.RequireListBean:
 * title, work area, settlement type, monthly salary, view count, a verification badge, a marker
 * for recent postings and a round logo. bindHolder stores the position as the row's tag. The
 * constructor registers onClick on the whole row, and onClick passes that tag to the listener's
 * companyClick.
 */
package com.zalrador.labour.adapter.firstpage;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.WorkerCompanyBean;
import com.zalrador.labour.utils.DateUtil;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;

public class CompanyViewHolder extends CategoryAbstarctViewHolder<Object> implements View.OnClickListener {

    private View itemView;
    private ImageView ivIcon;
    private ImageView ivAuth;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvPrice;
    private TextView tvLookCount;
    private OnWorkerOrCompanyClickListener listener;
    /**
     * Settlement names indexed by balanceType minus 1, so balanceType must lie between 1 and 5.
     */
    private String []balanceTypes = {"日结","周结","月结","季度结","件"};

    public CompanyViewHolder(View itemView, OnWorkerOrCompanyClickListener listener) {
        super(itemView);
        this.itemView = itemView;
        this.listener = listener;
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_company_icon);
        ivAuth = (ImageView) itemView.findViewById(R.id.iv_company_auto);
        tvName = (TextView) itemView.findViewById(R.id.tv_company_position_name);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_company_position_address);
        tvTime = (TextView) itemView.findViewById(R.id.tv_company_position_price_type);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_company_position_price);
        tvLookCount = (TextView) itemView.findViewById(R.id.tv_company_position_look);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindHolder(Object data, int pos, int total) {
        // The caller must pass a RequireListBean. Any other type fails this cast with a
        // ClassCastException.
        WorkerCompanyBean.RequireListBean mCompanyData = ((WorkerCompanyBean.RequireListBean) data);
        tvName.setText(mCompanyData.getRequireName());
        tvAddress.setText("工作地点："+mCompanyData.getWorkZone());
        int postion = mCompanyData.getBalanceType();
        // balanceType counts from 1 in the publish pickers' order, e.g. 3 shows 月结.
        tvTime.setText("结算方式："+balanceTypes[postion - 1]);
        // Salary and view count are joined into text, e.g. a salary of 4500 shows 4500/月 and a
        // read count of 12 shows 12.
        tvPrice.setText(mCompanyData.getAverageSalary()+"/月");
        tvLookCount.setText(mCompanyData.getReadNum()+"");
        // isVerify 2 puts the company badge to the right of the title. Any other value clears it,
        // which also removes a badge left over from a recycled row.
        if (mCompanyData.getIsVerify() == 2) {
            Drawable drawable = tvName.getResources().getDrawable(R.mipmap.ic_company_auth);
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // mark entries created within the last 72 hours
        if (DateUtil.getOffectHour(mCompanyData.getCreateDatetime()) < 72) {
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
        // The logo is loaded at 200 by 200 and drawn as a circle, with ic_user_icon shown while
        // loading and on error. A new circle transform is created on every bind.
        Glide.with(ivIcon.getContext()).load(ImgUtils.setImgUrl(mCompanyData.getCompanyPhoto())).override(200, 200).placeholder(R.mipmap.ic_user_icon).error(R.mipmap.ic_user_icon).transform(new BitmapTransformation[]{new GlideCircleTransform(ivIcon.getContext())}).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivIcon);
        // The tag is set on every bind so a recycled row reports its current position to onClick.
        itemView.setTag(pos);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // If no listener was given, the tap is ignored.
            listener.companyClick(view, (int) view.getTag());
        }
    }
}
