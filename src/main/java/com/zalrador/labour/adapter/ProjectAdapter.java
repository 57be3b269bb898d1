/*
 * Binds recruitment cards from either ProjectDetails or WorkDetails into adapter_project rows,
 * with the source picked on each call by the "type" preference: 2 reads the ProjectDetails list,
 * any other value the WorkDetails list. Each row shows a name with an optional verification badge,
 * a date range, a pay figure per day or per square metre, a location line, and a round 65×65 photo
 * loaded by Glide. Constructors only store their arguments, so the list not passed in stays empty
 * until replaced with setList or setList1.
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

public class ProjectAdapter extends BaseAdapter{
    
    private LayoutInflater inflater;
    private List<ProjectDetails> list = new ArrayList<ProjectDetails>();
    private List<WorkDetails> list1 = new ArrayList<WorkDetails>();
    private Context context;

    /**
     * Setup runs inside a try that discards exceptions; if LayoutInflater.from throws, context is
     * never assigned and getCount returns 0.
     */
    public ProjectAdapter(Context context,List<ProjectDetails> list) {
    	
    	try {
    		
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		} catch (Exception e) {
		}
    }

    /**
     * flag lets this overload coexist with the first, whose List parameter erases to the same
     * type.
     */
    public ProjectAdapter(Context context,List<WorkDetails> list1,int flag) {
    	
    	try {
    		
    		inflater = LayoutInflater.from(context);
    		this.list1 = list1;
    		this.context = context;
    		} catch (Exception e) {
    		}
    }
    
    @Override
    public int getCount() {
    	
    	// Without a context the preference cannot be read, so the count is 0.
    	if(context !=null){
    		// Counting and getView both use "== 2", so a preference of 0 counts and reads list1.
    		if(AbSharedUtil.getInt(context, "type")==2){
    			
    			return  list==null?0:list.size();
    		}else{
    			
        	    return  list1==null?0:list1.size();
    		}
    	}
    	return 0;
    }

    @Override
    public Object getItem(int position) {
    	
    	// Same preference test as getCount, keeping positions tied to the list that was counted.
    	if(AbSharedUtil.getInt(context, "type")==2){
			
    		return list.get(position);
		}else{
			
    		return list1.get(position);
		}
    	
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
        
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;


        // Inflates once per row and caches its views; recycled rows reuse the holder from the tag.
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
        
        // Worker rows: team name, service area built from city plus zone, salary and the worker
        // photo.
        if(AbSharedUtil.getInt(context, "type")!=2){
        	
        	WorkDetails workDetails = list1.get(position);
    		holder.companyName.setText(workDetails.getTeamName());
    		holder.orderStatus.setText("服务区域:"+workDetails.getWorkCity()+workDetails.getWorkZone());
    		// Starts null so a row without isVerify 2 clears any badge left from a previous
    		// binding.
    		Drawable drawable =null;
    		if(workDetails.getIsVerify()==2){
    			
				drawable = (Drawable) context.getResources().getDrawable(R.mipmap.rzuser);
				
			}
    		holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    		holder.dateTime.setText("工作日期:"+workDetails.getWorkStartDate()+"到"+workDetails.getWorkEndDate());
    		String unit ;
    		// balanceUnit 1 prices per day (天); any other value, 0 included, prices per square
    		// metre (㎡). A salary of 300 with unit 1 reads 300元/天.
    		if(workDetails.getBalanceUnit()==1){
    			unit = "天";
    		}else{
    			unit = "㎡";
    		}
    		holder.money.setText(workDetails.getSalary()+"元/"+unit);
    		
    		// Glide loads the photo path appended to the image host, resizes to 65×65, crops to
    		// centre and draws it through a circle transform; the icon shows while loading and on
    		// error, and DiskCacheStrategy.ALL caches both source and resized images.
    		Glide.with(context).load("https://img.example/"+workDetails.getWorkerPhoto()).override(65, 65).centerCrop().crossFade()
    		.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon).error(R.mipmap.icon)
    		.transform(new GlideCircleTransform(context)).into(holder.picture);
		}else{
        	
			// Employer rows: requirer name, rzqy badge, work address, average salary and company
			// photo, with the same unit rule as the worker branch.
			ProjectDetails projectDetails = list.get(position);
			holder.companyName.setText(projectDetails.getRequireName());
			holder.orderStatus.setText("工作地点:"+projectDetails.getWorkAddress());
    		Drawable drawable =null;
			if(projectDetails.getIsVerify()==2){
				
				drawable = (Drawable) context.getResources().getDrawable(R.mipmap.rzqy);
			}
			holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			holder.dateTime.setText("工作日期:"+projectDetails.getWorkStartTime()+"到"+projectDetails.getWorkEndTime());
    		String unit ;
			if(projectDetails.getBalanceUnit()==1){
				unit = "天";
			}else{
				unit = "㎡";
			}
			holder.money.setText(projectDetails.getAverageSalary()+"元/"+unit);
			Glide.with(context).load("https://img.example/"+projectDetails.getCompanyPhoto()).override(65, 65).centerCrop().crossFade()
			.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon).error(R.mipmap.icon)
			.transform(new GlideCircleTransform(context)).into(holder.picture);
        }
        

        convertView.setTag(holder);
        
        return convertView;   
}
    
    /**
     * Replaces the backing list; the view redraws only after notifyDataSetChanged.
     */
    public void setList(List<ProjectDetails> adlist) {
        this.list = adlist;
    }
    public void setList1(List<WorkDetails> adlist) {
        this.list1 = adlist;
    }
    
    

    /**
     * Holds one adapter_project row's child views and is stored as that row's tag.
     */
    static class ViewHolder {
        TextView companyName;
        TextView dateTime;
        TextView money;
        ImageView picture;
        TextView orderStatus;
    }
}
