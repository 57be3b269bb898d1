/*
 * Feeds a list view with job rows drawn from either a ProjectDetails list or a WorkDetails list,
 * inflating adapterjob2 rows and reusing them through a ViewHolder kept in each row's tag. Which
 * list is counted, returned and bound is decided on every call by the integer preference stored
 * under "type": 1 selects the ProjectDetails list, any other value the WorkDetails list. The
 * constructor's type argument is a separate value that only toggles which row sections and the
 * status image are visible. Callers must keep that preference in step with the list they supplied,
 * because the list not passed in stays empty unless replaced through a setter.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter2 extends BaseAdapter{

    
    private LayoutInflater inflater;
    /**
     * Both lists start empty, so whichever one the chosen constructor does not set is still
     * non-null and getCount reports 0 if the preference points at it.
     */
    private List<ProjectDetails> list = new ArrayList<ProjectDetails>();
    private List<WorkDetails> list1 = new ArrayList<WorkDetails>();
    private Context context;
    /**
     * Affects layout only: 1 shows ll_job2_z and hides ll_job2_xia and the image, any other value
     * does the reverse.
     */
    private int type;

    
    protected AbHttpUtil abHttpUtil = null;

    
    /**
     * Keeps the caller's list by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public JobAdapter2(Context context,List<ProjectDetails> list,int type) {
    	
        inflater = LayoutInflater.from(context);
        
        abHttpUtil = AbHttpUtil.getInstance(context);
        //设多少秒,出现超时
        abHttpUtil.setTimeout(10000);
        this.list = list;
        this.context = context;
        this.type = type;
    }
    /**
     * The trailing String lets this overload coexist with the first, whose List parameter would
     * otherwise erase to the same signature.
     */
    public JobAdapter2(Context context,List<WorkDetails> list1,int type,String name) {
    	
        inflater = LayoutInflater.from(context);
        
        abHttpUtil = AbHttpUtil.getInstance(context);
        //设多少秒,出现超时
        abHttpUtil.setTimeout(10000);
        this.list1 = list1;
        this.context = context;
        this.type = type;
    }
    
    @Override
    public int getCount() {
    	
    	// A null context gives 0 rows before the preference is read, since reading it takes the
    	// context.
    	if(context !=null){
    		if(AbSharedUtil.getInt(context, "type")==1){
    			
    			return  list==null?0:list.size();
    		}else{
    			
        	    return  list1==null?0:list1.size();
    		}
    	}
    	return 0;
    }

    @Override
    public Object getItem(int position) {
    	// Uses the same preference test as getCount, so a position is valid only within the size
    	// of the list that was counted.
    	if(AbSharedUtil.getInt(context, "type")==1){
			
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

        // First use of a row: inflate it and cache every child view in a ViewHolder so later
        // rebinds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapterjob2, null);
            holder = new ViewHolder();
            holder.companyName = (TextView) convertView.findViewById(R.id.tv_job2_name);
            holder.call = (TextView) convertView.findViewById(R.id.tv_job_delete);
            holder.img = (ImageView) convertView.findViewById(R.id.iv_job2_image);
            holder.money = (TextView) convertView.findViewById(R.id.tv_job2_place);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.tv_job2_invite);
            holder.picture = (TextView) convertView.findViewById(R.id.tv_job2_public);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_job2_xia);
            holder.layout1 = (LinearLayout) convertView.findViewById(R.id.ll_job2_z);
            holder.dateTime = (TextView) convertView.findViewById(R.id.tv_job2_time);
            holder.count = (TextView) convertView.findViewById(R.id.tv_job2_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row keeps whatever its previous
        // binding left.
        if(type==1){
        	holder.layout.setVisibility(View.GONE);
        	holder.layout1.setVisibility(View.VISIBLE);
        	holder.img.setVisibility(View.GONE);
        }else{
        	holder.layout1.setVisibility(View.GONE);
        	holder.layout.setVisibility(View.VISIBLE);
        	holder.img.setVisibility(View.VISIBLE);
        }
        
        // Any preference other than 1 reads list1 here, the same test getCount uses.
        if(AbSharedUtil.getInt(context, "type")!=1){
        	
        	WorkDetails workDetails = list1.get(position);
        	holder.count.setText(workDetails.getCount()+"");
        	holder.companyName.setText(workDetails.getTeamName());
    		Drawable drawable =null;
        	// isVerify 2 puts the rzuser badge to the right of the team name; otherwise the null
        	// drawable clears a badge a recycled row may still show.
        	if(workDetails.getIsVerify()==2){
        		drawable = (Drawable) context.getResources().getDrawable(R.mipmap.rzuser);
        	}
        	holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        	holder.dateTime.setText("工作日期:"+workDetails.getWorkStartDate()+"到"+workDetails.getWorkEndDate());
        	holder.orderStatus.setText("工作邀请");
        	holder.money.setText("现居住地:"+workDetails.getWorkCity()+workDetails.getWorkZone());
        	
        	// isStop 0 shows the going image and hides the picture label while keeping its space
        	// (INVISIBLE); any other value shows hassussess and the label.
        	if(workDetails.getIsStop()==0){
				holder.img.setBackgroundResource(R.mipmap.going);
				holder.picture.setVisibility(View.INVISIBLE);
			}else{
				holder.img.setBackgroundResource(R.mipmap.hassussess);
				holder.picture.setVisibility(View.VISIBLE);
			}
        }else{
        	
        	// Preference 1: project rows use the requirer name, the rzqy badge, start and end
        	// times and the work address, and label the row 工作申请 instead of 工作邀请.
        	ProjectDetails projectDetails = list.get(position);
        	holder.companyName.setText(projectDetails.getRequireName());
        	holder.count.setText(projectDetails.getCount()+"");
    		Drawable drawable =null;
        	if(projectDetails.getIsVerify()==2){
        		drawable = (Drawable) context.getResources().getDrawable(R.mipmap.rzqy);
        	}
        	holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        	holder.dateTime.setText("工作日期:"+projectDetails.getWorkStartTime()+"到"+projectDetails.getWorkEndTime());
        	holder.orderStatus.setText("工作申请");
        	holder.money.setText("工作地点:"+projectDetails.getWorkAddress());
        	
        	if(projectDetails.getIsStop()==0){
        		holder.img.setBackgroundResource(R.mipmap.going);
        		holder.picture.setVisibility(View.INVISIBLE);
        	}else{
        		holder.img.setBackgroundResource(R.mipmap.hassussess);
        		holder.picture.setVisibility(View.VISIBLE);
        	}
        }

        convertView.setTag(holder);
        
        return convertView;
    }
    

    /**
     * Swaps the backing list; the view redraws only after notifyDataSetChanged.
     */
    public void setList(List<ProjectDetails> adlist) {
        this.list = adlist;
    }
    public void setList1(List<WorkDetails> adlist) {
        this.list1 = adlist;
    }
    
    /**
     * Caches the child views of one adapterjob2 row and is stored as that row's tag.
     */
    static class ViewHolder {
        //名称
        TextView companyName;
        TextView call;
        //图片
        ImageView img;
        //地址
        TextView money;
        //邀请
        TextView orderStatus;
        //状态
        TextView picture;
        LinearLayout layout;
        LinearLayout layout1;
        //时间
        TextView dateTime;
        //招工人数
        TextView count;
    }
}
