/*
 * Lists SystmMsg notifications under day-range headers, reusing the daapter_sys row. Each row's
 * title comes from the message type, and its time is cut from the creation string depending on
 * whether the group label is 今天. The header label and the more link appear only on rows whose
 * ishead and ismore flags are set. Tapping more posts a MsgEvent.SysinfoAdapter on the default
 * EventBus carrying an index for the tapped group; the adapter keeps no group state itself.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.Sysinfo;
import com.zalrador.labour.bean.SystmMsg;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SysinfoAdapter extends BaseAdapter{
    
    private LayoutInflater inflater;
    private List<SystmMsg> list = new ArrayList<SystmMsg>();
    private Sysinfo info ;
    private Context context;

    public SysinfoAdapter(Context context,List<SystmMsg> list,Sysinfo info) {
    	
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.info = info;
    }
    
    @Override
    public int getCount() {
    	
    	// A null context or list yields zero rows instead of a failure in getView.
    	if(context !=null && list != null){
    		
    		return list.size();
    	}else{
    		
    		return 0;
    	}
    }

    @Override
    public Object getItem(int position) {
    	
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
        
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.daapter_sys, null);
            holder = new ViewHolder();
            
            holder.companyName = (TextView) convertView.findViewById(R.id.tv_sys_name);
            holder.dateTime = (TextView) convertView.findViewById(R.id.tv_sys_time);
            holder.money = (TextView) convertView.findViewById(R.id.tv_sys_content);
            holder. date= (TextView) convertView.findViewById(R.id.tv_msg_date);
            holder.picture= (TextView) convertView.findViewById(R.id.tv_msg_more);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_date);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final SystmMsg systmMsg = list.get(position);
        // type 1 titles the row 邀请信息, 2 titles it 求职信息, and any other value falls back to 系统通知.
        if(systmMsg.getType()==1){
        	holder.companyName.setText("邀请信息");
        }else if (systmMsg.getType()==2) {
        	holder.companyName.setText("求职信息");
		}else{
			holder.companyName.setText("系统通知");
		}
        // The 今天 group drops the first ten characters and the last three; other groups drop only
        // the last three. For a 19-character string that keeps indices 10 to 15 versus 0 to 15.
        // The string must be at least 13 characters long (or 3 outside 今天), and a null getXstime
        // throws before either cut.
        if(systmMsg.getXstime().equals("今天")){
        	holder.dateTime.setText(" "+systmMsg.getCreateDatetime().substring(10,(systmMsg.getCreateDatetime().length())-3));
        }else{
        	holder.dateTime.setText(" "+systmMsg.getCreateDatetime().substring(0,(systmMsg.getCreateDatetime().length())-3));
        }
        holder.date.setText(systmMsg.getXstime());
        holder.money.setText(systmMsg.getMsgContent());
        // Each flag is applied in both directions because a recycled row keeps the visibility from
        // its last binding.
        if(systmMsg.ismore()){
        	holder.picture.setVisibility(View.VISIBLE);
        }else{
        	holder.picture.setVisibility(View.GONE);
        }
        if(systmMsg.ishead()){
        	holder.date.setVisibility(View.VISIBLE);
        }else{
        	holder.date.setVisibility(View.GONE);
        }
        
        // A new listener replaces the old one on every bind, so a recycled row always reports the
        // group of its current message.
        holder.picture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Labels map to 0 for 今天, 1 for 昨天, 2 for 7天以内, 3 for 1个月以内 and 4 for 1个月以上; any
				// other label posts nothing.
				if(systmMsg.getXstime().equals("今天")){
					
					EventBus.getDefault().post(new MsgEvent.SysinfoAdapter(0));
					
				}else if(systmMsg.getXstime().equals("昨天")){
					
					EventBus.getDefault().post(new MsgEvent.SysinfoAdapter(1));

				}else if(systmMsg.getXstime().equals("7天以内")){
					
					EventBus.getDefault().post(new MsgEvent.SysinfoAdapter(2));
					
				}else if(systmMsg.getXstime().equals("1个月以内")){
					
					EventBus.getDefault().post(new MsgEvent.SysinfoAdapter(3));
					
				}else if(systmMsg.getXstime().equals("1个月以上")){
					
					EventBus.getDefault().post(new MsgEvent.SysinfoAdapter(4));
				}
			}
		});
        convertView.setTag(holder);
        
        return convertView;   
}
    
    /**
     * Caches one daapter_sys row's child views, stored as that row's tag.
     */
    static class ViewHolder {
        /** 名称*/
        TextView companyName;
        //时间
        TextView dateTime;
        //消息内容
        TextView money;
        //日期
        TextView date;
        //更多
        TextView picture;
        
        LinearLayout layout;
        
    }
}
