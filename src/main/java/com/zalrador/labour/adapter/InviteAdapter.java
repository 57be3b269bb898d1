/*
 * Lists either companies or workers in one adapter, choosing between two lists by the int stored
 * under "type" in AbSharedUtil. That value is read afresh in getCount, getItem and getView. Type 2
 * shows ProjectDetails rows, and any other value shows WorkDetails rows. Each row loads a round
 * 65x65 photo with Glide and dials the row's phone number from the call view. The chat view
 * registers the person as an EaseUser contact through DemoHelper, then opens ChatActivity with a
 * matching prefixed user id.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.zalrador.labour.activity.ChatActivity;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;
import com.zalrador.labour.chatui.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends BaseAdapter {
	private Context context;
	private List<ProjectDetails> list = new ArrayList<>();
	private LayoutInflater inflater;
    /**
     * Each constructor fills only one of the two lists and the other stays an empty ArrayList, so
     * if the stored type picks that one, getCount returns 0.
     */
    private List<WorkDetails> workList=new ArrayList<>();
		public InviteAdapter(Context context, List<ProjectDetails> list ) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			this.context=context;
		}
	   public InviteAdapter(Context context,List<WorkDetails> list2,int i){
		   inflater = LayoutInflater.from(context);
		   this.workList=list2;
		   this.context=context;
	   }
		@Override
		public int getCount() {
		   // Returns 0 when context is null, since the type cannot be read without it.
		   int k=0;
			if (context!=null){
				int type = AbSharedUtil.getInt(context, "type");
				if (type==2){
					if (list!=null){
						k=list.size();
					}
				}else {
					if (workList!=null){
						k=workList.size();
					}
				}
			}
			return k;
		}

		@Override
		public Object getItem(int position) {
		// Picks the list by the same stored type as getCount, so an index valid there is valid
		// here as long as the type does not change between calls.
		if (AbSharedUtil.getInt(context, "type")==2) {
			return list.get(position);
		}else {
			return  workList.get(position);
		}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
 			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_invite, null);
				holder = new ViewHolder();

				holder.companyName = (TextView) convertView.findViewById(R.id.tv_invite_name);//公司名
				holder.call = (TextView) convertView.findViewById(R.id.tv_invite_call);//电话
				holder.photo = (ImageView) convertView.findViewById(R.id.iv_invite_icon);//头像
				holder.orderStatus = (TextView) convertView.findViewById(R.id.tv_invite_info);//性别
				holder.picture = (ImageView) convertView.findViewById(R.id.iv_invite_img);//真实认证是否显示
				holder.layout = (TextView) convertView.findViewById(R.id.tv_invite_chat);
				holder.jn = (TextView) convertView.findViewById(R.id.tv_fk_jn);//技能
				holder.address = (TextView) convertView.findViewById(R.id.tv_fk_address);//服务区域

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled row may come from either branch, so each branch sets the visibility of
			// picture, orderStatus, address and jn itself.
			final int type = AbSharedUtil.getInt(context, "type");
			if (type == 2) {          //2:公司
				final ProjectDetails projectDetails = list.get(position);
				// An isVerify value of 2 shows the verification image; any other value hides it.
				if (projectDetails.getIsVerify() == 2) {
					holder.picture.setVisibility(View.VISIBLE);
				} else {
					holder.picture.setVisibility(View.GONE);
				}
				holder.orderStatus.setVisibility(View.GONE);
				holder.companyName.setText(projectDetails.getCompanyName());
				holder.address.setVisibility(View.GONE);
				holder.jn.setVisibility(View.GONE);
				// The stored photo path is appended to a fixed host prefix, and the icon shows
				// both while loading and on error.
				Glide.with(context)
						.load("https://www.labour.example/" + projectDetails.getCompanyPhoto())
						.override(65, 65)
						.centerCrop()
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.icon)
						.error(R.mipmap.icon)
						.transform(new GlideCircleTransform(context))
						.into(holder.photo);

				holder.call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:" + projectDetails.getCompanyTel());
						intent.setData(data);
						context.startActivity(intent);
					}
				});
				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<EaseUser> list=new ArrayList<>();
						// The "c-" prefix marks company ids; the same id goes into the EaseUser
						// and the userId extra, so the contact registered here is the one the chat
						// opens with.
						EaseUser easeUser=new EaseUser("c-"+projectDetails.getCompanyId());
						EaseCommonUtils.setUserInitialLetter(easeUser);
						easeUser.setAvatar("https://www.labour.example/"+projectDetails.getCompanyPhoto());
						easeUser.setNickname(projectDetails.getCompanyName());
						list.add(easeUser);
						// These DemoHelper calls run before startActivity, so the contact is
						// handed over before ChatActivity is launched.
						DemoHelper.getInstance().getModel().setContactSynced(true);
						DemoHelper.getInstance().updateContactList(list);
						DemoHelper.getInstance().notifyContactsSyncListener(true);
						Intent intent = new Intent(context, ChatActivity.class);
						intent.putExtra("userId","c-"+projectDetails.getCompanyId());
						intent.putExtra("userName",projectDetails.getCompanyName());
						context.startActivity(intent);
					}
				});
			} else {
				final WorkDetails workDetails = workList.get(position);
				holder.picture.setVisibility(View.GONE);
				holder.orderStatus.setVisibility(View.VISIBLE);
				String s="女";
				// A sex value of 1 shows 男 and any other value 女; the line reads sex, a bar, then
				// the age, e.g. 1 and 30 give 男|30岁.
				if (workDetails.getWorkerSex()==1){
					s="男";
				}
				holder.orderStatus.setText(s+"|"+workDetails.getWorkerAge()+"岁");
				holder.companyName.setText(workDetails.getWorkerName());
				holder.address.setVisibility(View.VISIBLE);
				holder.jn.setVisibility(View.VISIBLE);
				try {
					// Drops the last character of the work type name, so a five-character name
					// shows its first four. An empty name makes substring(0, -1) throw, and a null
					// name throws too; the catch then shows the value unchanged.
					String s1=workDetails.getWorktypeName().substring(0, workDetails.getWorktypeName().length() - 1);
					holder.jn.setText("技能: "+s1);
				} catch (Exception e) {
                    holder.jn.setText("技能: "+workDetails.getWorktypeName());
				}
				holder.address.setText("服务区域: "+workDetails.getServiceZone());
				// Passing null when unverified clears any badge left on a recycled row's name.
				Drawable drawable1=null;
				if (workDetails.getIsVerify()==2){
					drawable1=context.getResources().getDrawable(R.mipmap.rzuser);
				}
				holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable1,null);
				Glide.with(context)
						.load("https://www.labour.example/" + workDetails.getWorkerPhoto())
						.override(65, 65)
						.centerCrop()
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.mipmap.icon)
						.error(R.mipmap.icon)
						.transform(new GlideCircleTransform(context))
						.into(holder.photo);
				holder.call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:" + workDetails.getWorkerLinkTel());
						intent.setData(data);
						context.startActivity(intent);
					}
				});
				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        List<EaseUser> list=new ArrayList<>();
						// Worker ids get the "w-" prefix, so they never equal a company id, which
						// starts with "c-".
						EaseUser easeUser=new EaseUser("w-"+workDetails.getWorkerId());
								EaseCommonUtils.setUserInitialLetter(easeUser);
								easeUser.setAvatar("https://www.labour.example/"+workDetails.getWorkerPhoto());
								easeUser.setNickname(workDetails.getWorkerName());
						list.add(easeUser);
						DemoHelper.getInstance().getModel().setContactSynced(true);
						DemoHelper.getInstance().updateContactList(list);
						DemoHelper.getInstance().notifyContactsSyncListener(true);
                     Intent intent = new Intent(context, ChatActivity.class);
					intent.putExtra("userId","w-"+workDetails.getWorkerId());
					intent.putExtra("userName",workDetails.getWorkerName());
						context.startActivity(intent);
					}
				});
			}

		// Setting the tag again here keeps it pointing at this holder for the next recycle.
		convertView.setTag(holder);
		return convertView;
		}
		static class ViewHolder {
			TextView orderStatus;
			TextView companyName,call,layout,address,jn;
			ImageView picture,photo;
		}

}
