/*
 * Lists the user's own posted entries and lets each be deleted or republished. The stored
 * preference "type" picks the rows: 2 selects worker team entries (WorkDetails), and any other
 * value selects project entries (ProjectDetails), which is the reverse of JobAdapter's mapping.
 * The constructor's type argument only decides which part of each row's layout is visible. A
 * delete tap opens a confirmation dialog; confirming sends a delete request, and on success the
 * entry is removed from the list by its id and a MsgEvent.ProjectAdapter event is posted on
 * EventBus. The republish link opens an editing activity with the entry attached.
 */
package com.zalrador.labour.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.PublicActivity;
import com.zalrador.labour.activity.PublicNoWorkerActivity;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.bean.WorkDetails;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter1 extends BaseAdapter {
	private List<ProjectDetails> list=new ArrayList<ProjectDetails>();
	private List<WorkDetails> list1=new ArrayList<WorkDetails>();
	private Context context;
	/**
	 * Every request from this adapter uses this helper with a 10-second timeout, which both
	 * constructors set.
	 */
	protected AbHttpUtil abHttpUtil = null;
    private LayoutInflater inflater;
    /**
     * Layout switch only: 1 shows layout1 and hides the status image, and any other value shows
     * layout and the status image.
     */
    private  int type;
	public JobAdapter1(Context context, List<ProjectDetails> list,int  type) {
		this.inflater = LayoutInflater.from(context);
		abHttpUtil = AbHttpUtil.getInstance(context);
		abHttpUtil.setTimeout(10000);
		this.list = list;
		this.context = context;
		this.type=type;
	}
	
	// chong only tells this overload apart from the project-list constructor
	public JobAdapter1(Context context, List<WorkDetails> list1,int  type,String chong) {
		this.inflater = LayoutInflater.from(context);
		abHttpUtil = AbHttpUtil.getInstance(context);
		abHttpUtil.setTimeout(10000);
		this.list1 = list1;
		this.context = context;
		this.type=type;
	}

	@Override
	public int getCount() {
		int jobcount=0;
		if (context!=null) {
			// A stored "type" of 2 counts list1; any other value counts the project list, the same
			// test getView uses to pick its rows.
			if (AbSharedUtil.getInt(context, "type")!=2) {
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
		if (AbSharedUtil.getInt(context, "type")!=2){
			return list.get(position);
		}
		return list1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapterjob2, null);
			viewHolder = new ViewHolder();
			viewHolder.companyName=(TextView) convertView.findViewById(R.id.tv_job2_name);
			viewHolder.call=(TextView) convertView.findViewById(R.id.tv_job_delete);
			viewHolder.img=(ImageView) convertView.findViewById(R.id.iv_job2_image);
			viewHolder.money=(TextView) convertView.findViewById(R.id.tv_job2_place);
			viewHolder.orderStatus=(TextView) convertView.findViewById(R.id.tv_job2_invite);
			viewHolder.picture=(TextView) convertView.findViewById(R.id.tv_job2_public);
			viewHolder.layout=(LinearLayout) convertView.findViewById(R.id.ll_job2_xia);
			viewHolder.layout1=(LinearLayout) convertView.findViewById(R.id.ll_job2_z);
			viewHolder.dateTime=(TextView) convertView.findViewById(R.id.tv_job2_time);
			
			convertView .setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag(); 
		}
		
		// Both branches set all three visibilities, so a recycled row never keeps the state of the
		// other mode.
		if (type==1) {
			 viewHolder.layout.setVisibility(View.GONE);
			 viewHolder.layout1.setVisibility(View.VISIBLE);
			 viewHolder.img.setVisibility(View.GONE);
		}else {
			viewHolder.layout1.setVisibility(View.GONE);
			viewHolder.layout.setVisibility(View.VISIBLE);
			viewHolder.img.setVisibility(View.VISIBLE);
		}
		
		
		
		// One Intent serves this row's republish link; each tap sets its target class and extras
		// again before starting it.
		final Intent intent=new Intent();
		Drawable rightImg=null;
		Drawable rightImg1=null;
		if (AbSharedUtil.getInt(context, "type")==2){
			final WorkDetails  list2=list1.get(position);
			viewHolder.companyName.setText(list2.getTeamName());
			 // An isVerify of 2 adds the verified badge to the right of the name; otherwise null
			 // clears any badge left from a recycled row.
			 if (list2.getIsVerify()==2) {
				 rightImg= context.getResources().getDrawable(R.mipmap.rzuser);
			}else {
				rightImg= null;
			}
			 viewHolder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightImg, null);
			viewHolder.dateTime.setText("工作日期:"+list2.getWorkStartDate()+"到"+list2.getWorkEndDate());
			viewHolder.orderStatus.setText("工作申请");
			viewHolder.money.setText("现居住地:"+list2.getWorkCity()+list2.getWorkZone());
			// An isStop of 0 shows the in-progress image and hides the republish link, and
			// INVISIBLE keeps the link's space. Any other value shows the finished image and the
			// link.
			if (list2.getIsStop()==0) {
				viewHolder.img.setBackgroundResource(R.mipmap.going);
				viewHolder.picture.setVisibility(View.INVISIBLE);
			}else {
				 viewHolder.img.setBackgroundResource(R.mipmap.hassussess);
				 viewHolder.picture.setVisibility(View.VISIBLE);
			}
			
			
			viewHolder.call.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The removal goes by the team id, so a row removed before this dialog is
					// confirmed does not make it remove a different item.
					showToSureAlert(list2.getTeamId());
				}
			});
			
			viewHolder.picture.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passing the entry with putExtra requires WorkDetails to be Serializable or
					// Parcelable; the receiving screen reads it under "info" and gets "ishuitian"
					// set to "1".
					intent.setClass(context, PublicActivity.class);
			 		  intent.putExtra("ishuitian", "1");
			 		  intent.putExtra("info", list2);
			 		  context.startActivity(intent);
					
				}
			});
		}else {
			// In this branch the local list1 hides the field of the same name and holds the
			// ProjectDetails item.
			final ProjectDetails  list1=list.get(position);
			viewHolder.companyName.setText(list1.getRequireName());
			 if (list1.getIsVerify()==2) {
				 rightImg1= context.getResources().getDrawable(R.mipmap.rzqy);
				}else {
					rightImg1= null;
				}
			 viewHolder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightImg1, null);
			viewHolder.dateTime.setText("工作日期:"+list1.getWorkStartTime()+"到"+list1.getWorkEndTime());
			viewHolder.orderStatus.setText("工作邀请");
			viewHolder.money.setText("工作地点:"+list1.getWorkAddress());
			if (list1.getIsStop()==0) {
				viewHolder.img.setBackgroundResource(R.mipmap.going);
				viewHolder.picture.setVisibility(View.INVISIBLE);
			}else {
				 viewHolder.img.setBackgroundResource(R.mipmap.hassussess);
				 viewHolder.picture.setVisibility(View.VISIBLE);
			}
			
			viewHolder.call.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Deletion of a project entry goes by its require id.
					showToSureAlert(list1.getRequireId());
				}
			});
			
			viewHolder.picture.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Project entries open PublicNoWorkerActivity with the same extras that worker
					// entries send to PublicActivity.
					intent.setClass(context, PublicNoWorkerActivity.class);
			 		  intent.putExtra("ishuitian", "1");
			 		  intent.putExtra("info", list1);
			 		  context.startActivity(intent);
					
				}
			});
		}
		
		convertView .setTag(viewHolder);
		
		return convertView;
	}

	/**
	 * Holds one inflated row's views; picture is the republish text link, and img is the status
	 * image.
	 */
	static class ViewHolder {
		TextView companyName;
		TextView call;
		TextView orderStatus;
		TextView money;
		TextView picture;
		ImageView img;
		TextView dateTime;
		LinearLayout layout1;
		LinearLayout layout;
		
	}
	
	
	
	/**
	 * Confirmation dialog for deletion. The list to delete from is decided when "sure" is tapped,
	 * from the stored "type" (2 for worker entries, anything else for projects, as getView picks
	 * them). It is not decided by the row's data.
	 */
	private void showToSureAlert(final int id) {
		// The dialog is shown before its window content is replaced with delete_notice. The two
		// buttons are then looked up in that window, so the layout must contain btn_sure22 and
		// btn_cancel22.
		final AlertDialog dlg = new AlertDialog.Builder(context,R.style.dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.delete_notice);
        Button btnSure = (Button) window.findViewById(R.id.btn_sure22);
        Button btnCanel = (Button) window.findViewById(R.id.btn_cancel22);
		btnSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (AbSharedUtil.getInt(context, "type")!=2) {
					delete1(id);
				}else {
					delete2(id);
				}
				// The request runs asynchronously, so the dialog closes at once without waiting
				// for the server's answer.
				dlg.cancel();
			}
		});
		btnCanel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		
	}


    private void public2(int id, final int position) {
		AbRequestParams params = new AbRequestParams();
		params.put("workerId", ""+AbSharedUtil.getInt(context, "workerId"));
		params.put("teamId", ""+id);
		abHttpUtil.post("https://www.labour-app.example/laowu/gyb/restartteam", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				UserBean fromJson = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
				boolean status = fromJson.getStatus();
				if (status) {
					list1.get(position).setIsStop(0);
					EventBus.getDefault().post(new MsgEvent.ProjectAdapter(2));
				}else {
					AbToastUtil.showToast(context, fromJson.getInfo());
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
    }

	private void public1(int id, final int position) {
		AbRequestParams params = new AbRequestParams();
		params.put("companyId", ""+AbSharedUtil.getInt(context, "companyId"));
		params.put("requireId", ""+id);
		abHttpUtil.post("https://www.labour-app.example/laowu/gyb/restartrequire", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				UserBean fromJson = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
				boolean status = fromJson.getStatus();
				if (status) {
					list.get(position).setIsStop(0);
					EventBus.getDefault().post(new MsgEvent.ProjectAdapter(2));
				}else {
					AbToastUtil.showToast(context, fromJson.getInfo());
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
		
	}

	private void delete2(final int id) {
		// Sends the stored worker id together with the team id; the server's answer decides
		// whether the local list changes.
		AbRequestParams params = new AbRequestParams();
		params.put("workerId", ""+AbSharedUtil.getInt(context, "workerId"));
		params.put("teamId", ""+id);
		abHttpUtil.post("https://www.labour-app.example/laowu/gyb/delteam", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The response is parsed as a UserBean. A false status shows the server's info
				// text in a toast and leaves the list unchanged. A transport failure shows the
				// exception's message in a toast instead.
				UserBean fromJson = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
				boolean status = fromJson.getStatus();
				if (status) {
					// The entry is found by its id, since an earlier removal may have shifted its
					// index. This adapter does not redraw itself; the row disappears only when the
					// ProjectAdapter event is handled.
					for (int i = 0; i < list1.size(); i++) {
						if (list1.get(i).getTeamId() == id) {
							list1.remove(i);
							break;
						}
					}
					// Posts the event after the list is changed, so whoever handles it sees the
					// list without the removed entry.
					EventBus.getDefault().post(new MsgEvent.ProjectAdapter(2));
				}else {
					AbToastUtil.showToast(context, fromJson.getInfo());
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
		
	}



	private void delete1(final int id) {
		// Project counterpart of delete2: it sends the stored company id and the require id, and
		// on success it removes the entry with that require id.
		AbRequestParams params = new AbRequestParams();
		params.put("companyId", ""+AbSharedUtil.getInt(context, "companyId"));
		params.put("requireId", ""+id);
		abHttpUtil.post("https://www.labour-app.example/laowu/gyb/delrequire", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				UserBean fromJson = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
				boolean status = fromJson.getStatus();
				if (status) {
					// Only the first entry with a matching id is removed. If none matches, the
					// list stays as it was but the event is still posted.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getRequireId() == id) {
							list.remove(i);
							break;
						}
					}
					// Project deletions post ProjectAdapter(1), while team deletions post
					// ProjectAdapter(2).
					EventBus.getDefault().post(new MsgEvent.ProjectAdapter(1));
				}else {
					AbToastUtil.showToast(context, fromJson.getInfo());
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
		});
		
	}

	/**
	 * Only replaces the reference; getCount reads it only while the stored type is not 2.
	 */
	public void setList(List<ProjectDetails> adlist) {
		this.list = adlist;
	}
	
    /**
     * Only replaces the reference; it is read only while the stored type is 2, and delete2 removes
     * entries from this list.
     */
    public void setList1(List<WorkDetails> adlist) {
		this.list1 = adlist;
	}
	
}
