/*
 * Shows a list of job entries in a list view, built from either project entries (ProjectDetails)
 * or worker entries (WorkDetails). Which list it reads is not fixed by the constructor. Every
 * count, item and row call rereads the stored preference "type": 2 selects the project list, and
 * any other value selects the worker list. Each row shows a name, a location, a circular photo,
 * the pay with its unit and a date range. Its call button opens the phone dialer. Its chat button
 * registers the other party as a chat contact through DemoHelper and then opens ChatActivity.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.ChatActivity;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;
import com.zalrador.labour.chatui.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends BaseAdapter {
	/**
	 * Both lists start out empty, so the one the constructor leaves unset stays an empty list and
	 * not null; if the stored type points at it, getCount returns 0 and the list shows no rows.
	 */
	private List<ProjectDetails> list=new ArrayList<ProjectDetails>();
	private List<WorkDetails> list1=new ArrayList<WorkDetails>();
	private Context context;
    private LayoutInflater inflater;
	private AbImageLoader mAbImageLoader = null;
	/**
	 * Fills only the project list; rows come from it only while the stored type is 2.
	 */
	public JobAdapter(Context context, List<ProjectDetails> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		mAbImageLoader = AbImageLoader.getInstance(context);
	}
    
    // type only tells this overload apart from the project-list constructor
    public JobAdapter(Context context,List<WorkDetails> list1,int  type) {
		this.inflater = LayoutInflater.from(context);
		this.list1=list1;
		this.context = context;
		mAbImageLoader = AbImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		int jobcount=0;
		if (context!=null) {
			if (AbSharedUtil.getInt(context, "type")==2) {
				if (list!=null) {
					int size = list.size();
					jobcount=size;
				}
			}else {
				if (list1!=null) {
					int size = list1.size();
					jobcount=size;
				}
			}
		}
		return jobcount;
	}

	@Override
	public Object getItem(int position) {
		// Uses the same preference test as getCount, so the two agree only while the stored type
		// does not change between calls.
		if (AbSharedUtil.getInt(context, "type")==2){
			return list.get(position);
		}
		return list1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// The child views are looked up only when a row is first inflated; the holder kept in the
		// tag saves those lookups on later binds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_job1, null);
			viewHolder = new ViewHolder();
			viewHolder.companyName=(TextView) convertView.findViewById(R.id.tv_job_name);
			viewHolder.call=(TextView) convertView.findViewById(R.id.tv_job_call);
			viewHolder.money=(TextView) convertView.findViewById(R.id.tv_job_price);
			viewHolder.place=(TextView) convertView.findViewById(R.id.tv_job_place);
			viewHolder.picture=(ImageView) convertView.findViewById(R.id.iv_job_image);
			viewHolder.dateTime=(TextView) convertView.findViewById(R.id.tv_job_date);
			viewHolder.chat=(TextView) convertView.findViewById(R.id.tv_job_chat);
			
			convertView .setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag(); 
		}
		
		String danwei = null;
		if (AbSharedUtil.getInt(context, "type")==2){
			final ProjectDetails  list1=list.get(position);
			viewHolder.companyName.setText(list1.getRequireName());
			// Listeners are set again on every bind, because a recycled row would otherwise still
			// act on the item it showed before.
			viewHolder.call.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL);  
					Uri data = Uri.parse("tel:" + list1.getCompanyTel());  
					intent.setData(data);  
					context.startActivity(intent);
				}
			});
			viewHolder.chat.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Builds a one-user contact list so the chat screen has a nickname and avatar.
					// The "c-" prefix keeps a company's id apart from a worker's "w-" id that has
					// the same number.
					List<EaseUser> userList=new ArrayList<>();
					EaseUser user=new EaseUser("c-"+list1.getCompanyId());
					EaseCommonUtils.setUserInitialLetter(user);
					user.setAvatar("https://www.labour-app.example/"+list1.getCompanyPhoto());
					user.setNickname(list1.getCompanyName());
					userList.add(user);
					// Marks contacts as synced, passes the one-user list to updateContactList, and
					// then notifies the sync listeners, in that order, before the chat screen
					// starts.
					DemoHelper.getInstance().getModel().setContactSynced(true);
					DemoHelper.getInstance().updateContactList(userList);
					DemoHelper.getInstance().notifyContactsSyncListener(true);
					Intent intent =  new Intent(context,ChatActivity.class);
					intent.putExtra("userId", "c-"+list1.getCompanyId());
					intent.putExtra("userName", list1.getCompanyName());
					context.startActivity(intent);
				}
			});
			
			
			viewHolder.place.setText("工作地点:"+list1.getWorkAddress());
			// Loads the company photo at 65x65, centre-cropped and cut to a circle, and caches it
			// on disk. The app icon shows while it loads and if loading fails.
			Glide.with(context).load("https://www.labour-app.example/"+list1.getCompanyPhoto())
			.override(65,65)
			.centerCrop()
			.crossFade()
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.placeholder(R.mipmap.icon)
			.error(R.mipmap.icon)
			.transform( new GlideCircleTransform(context))
			.into(viewHolder.picture);
			
			// A balance unit of 1 labels the pay per day, and any other value labels it per square
			// metre; an average salary of 300 with unit 1 shows as "300/天".
			if (list1.getBalanceUnit()==1) {
				danwei = "天";
			}else {
				danwei = "㎡";
			}
			viewHolder.money.setText(list1.getAverageSalary()+"/"+danwei);
			viewHolder.dateTime.setText("工作日期:"+list1.getWorkStartTime()+"到"+list1.getWorkEndTime());
		}else {
			// The worker branch fills the same row views from WorkDetails fields and links chat to
			// a "w-" user id.
			final WorkDetails  list2=list1.get(position);
			viewHolder.companyName.setText(list2.getTeamName());
			viewHolder.call.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL);  
					Uri data = Uri.parse("tel:" + list2.getWorkerLinkTel());  
					intent.setData(data);  
					context.startActivity(intent);
				}
			});
			viewHolder.chat.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					List<EaseUser> userList=new ArrayList<>();
					EaseUser user=new EaseUser("w-"+list2.getWorkerId());
					EaseCommonUtils.setUserInitialLetter(user);
					user.setAvatar("https://www.labour-app.example/"+list2.getWorkerPhoto());
					user.setNickname(list2.getWorkerName());
					userList.add(user);
					DemoHelper.getInstance().getModel().setContactSynced(true);
					DemoHelper.getInstance().updateContactList(userList);
					DemoHelper.getInstance().notifyContactsSyncListener(true);
					Intent intent =  new Intent(context,ChatActivity.class);
					intent.putExtra("userId", "w-"+list2.getWorkerId());
					intent.putExtra("userName", list2.getWorkerName());
					context.startActivity(intent);
				}
			});
			
			
			// City and zone are joined with no separator between them.
			viewHolder.place.setText("现居住地:"+list2.getWorkCity()+list2.getWorkZone());
			Glide.with(context).load("https://www.labour-app.example/"+list2.getWorkerPhoto())
			.override(65,65)
			.centerCrop()
			.crossFade()
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.placeholder(R.mipmap.icon)
			.error(R.mipmap.icon)
			.transform( new GlideCircleTransform(context))
			.into(viewHolder.picture);
			
			if (list2.getBalanceUnit()==1) {
				danwei = "天";
			}else {
				danwei = "㎡";
			}
			viewHolder.money.setText(list2.getSalary()+"/"+danwei);
			viewHolder.dateTime.setText("工作日期:"+list2.getWorkStartDate()+"到"+list2.getWorkEndDate());
		}
		
		convertView .setTag(viewHolder);
		
		return convertView;
	}

	/**
	 * Holds the views found in one inflated row so that rebinding it needs no findViewById calls.
	 */
	static class ViewHolder {
		TextView companyName;
		TextView money;
		TextView place;
		ImageView picture;
		TextView dateTime;
		TextView call;
		TextView chat;
		
	}
	
	/**
	 * Only swaps the reference; the view shows the new list after notifyDataSetChanged is called
	 * on this adapter.
	 */
	public void setList(List<ProjectDetails> adlist) {
		this.list = adlist;
	}
	
    public void setList1(List<WorkDetails> adlist) {
		this.list1 = adlist;
	}
	
	
	
	
}
