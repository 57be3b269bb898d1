/*
 * Fills a ListView with either project rows (ProjectDetails) or worker-team rows (WorkDetails),
 * both using one shared row layout. The shared-preference int "type" decides which list is shown
 * and is read on every getCount, getItem and getView call. A value of 2 selects the project list
 * and any other value selects the worker list. Each constructor fills one list and leaves the
 * other as its empty default, so if the stored "type" does not match the constructor used, the
 * adapter reads the empty list.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseAdapter {
	private List<ProjectDetails> list = new ArrayList<>();
	private List<WorkDetails> list1 = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;

	public CollectAdapter(Context context, List<ProjectDetails> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context=context;
	}

	public CollectAdapter(Context context, List<WorkDetails> list1, int type) {
		inflater = LayoutInflater.from(context);
		this.list1 = list1;
		this.context=context;
	}

	@Override
	public int getCount() {
		// Null context gives 0. Otherwise, type 2 gives the size of list and any other type gives
		// the size of list1, each 0 when that list is null. For example, type 3 with four
		// WorkDetails gives 4.
		return context!=null?AbSharedUtil.getInt(context,"type")==2?list!=null?list.size():0:list1!=null?list1.size():0:0;
	}

	@Override
	public Object getItem(int position) {
		// Must follow the same type rule as getCount, or positions would index the wrong list.
		if (AbSharedUtil.getInt(context,"type")==2){
			return list.get(position);
		}else {
			return list1.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated only when there is none to recycle; otherwise the holder stored in
		// its tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_project, null);
			holder = new ViewHolder();
			holder.companyName = (TextView) convertView.findViewById(R.id.tv_pj_name);
			holder.dateTime = (TextView) convertView.findViewById(R.id.tv_pj_time);
			holder.money = (TextView) convertView.findViewById(R.id.tv_pj_gz);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.tv_pj_place);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_pro_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This check matches getCount and getItem: "type" 2 binds rows from list, any other value
		// binds rows from list1.
		if (AbSharedUtil.getInt(context,"type")!=2){
			WorkDetails list2 = list1.get(position);
			holder.companyName.setText(list2.getTeamName());
			holder.orderStatus.setText("服务区域:"+list2.getWorkCity()+list2.getWorkZone());
			Drawable drawable = null;
			// Verified entries (isVerify 2) get a badge to the right of the name. Otherwise null
			// is set, so a recycled row drops any badge left from an earlier entry.
			if (list2.getIsVerify() == 2){
				drawable = context.getResources().getDrawable(R.mipmap.rzuser);
			}
			holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			holder.dateTime.setText("工作日期:"+list2.getWorkStartDate() + "到" + list2.getWorkEndDate());
			String danwei;
			// Balance unit 1 is priced per day and any other value per square metre. For example,
			// salary 300 with unit 1 shows 300元/天.
			if (list2.getBalanceUnit() == 1) {
				danwei = "天";
			} else {
				danwei = "㎡";
			}
			holder.money.setText(list2.getSalary() + "元/" + danwei);
			// The bean's photo path is appended to a fixed base URL and shown as a 65×65 circle,
			// with the icon as placeholder and error image.
			Glide.with(context).load("https://www.app.example/" +list2.getWorkerPhoto())
					.override(65, 65)
					.centerCrop()
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.mipmap.icon)
					.error(R.mipmap.icon)
					.transform(new GlideCircleTransform(context)).into(holder.picture);
		}else {
			ProjectDetails list1 = list.get(position);
			holder.companyName.setText(list1.getRequireName());
			holder.orderStatus.setText("工作地点:"+list1.getWorkAddress());
			Drawable drawable = null;
			// Same badge rule as the worker branch, using the company badge image.
			if (list1.getIsVerify() == 2){
				drawable = context.getResources().getDrawable(R.mipmap.rzqy);
			}
			holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			holder.dateTime.setText("工作日期:"+list1.getWorkStartTime() + "到" + list1.getWorkEndTime());
			String danwei;
			if (list1.getBalanceUnit() == 1) {
				danwei = "天";
			} else {
				danwei = "㎡";
			}
			holder.money.setText(list1.getAverageSalary() + "元/" + danwei);
			Glide.with(context).load("https://www.app.example/" +list1.getCompanyPhoto())
					.override(65, 65)
					.centerCrop()
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.mipmap.icon)
					.error(R.mipmap.icon)
					.transform(new GlideCircleTransform(context)).into(holder.picture);
		}

		convertView.setTag(holder);
		return convertView;
	}

	static class ViewHolder {
		TextView companyName;
		TextView dateTime;
		TextView money;
		TextView orderStatus;
		ImageView picture;
			
	}

	/**
	 * Swaps the list reference without notifying the view; the new rows appear once the view next
	 * calls getCount and getView.
	 */
	public void setList(List<ProjectDetails> adlist) {
	list = adlist;
	}
	public void setList1(List<WorkDetails> adlist) {
		list1= adlist;
	}
    


}
