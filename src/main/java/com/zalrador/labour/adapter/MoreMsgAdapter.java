/*
 * Shows a flat list of SystmMsg entries as system notices in the daapter_sys row layout. Every row
 * gets the fixed title 系统通知, the message's creation time exactly as given, and its content. The
 * date header and more link that the layout also carries are hidden on each bind, so no grouping
 * appears here.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.bean.Sysinfo;
import com.zalrador.labour.bean.SystmMsg;

import java.util.ArrayList;
import java.util.List;

public class MoreMsgAdapter extends BaseAdapter{
    
    private LayoutInflater inflater;
    private List<SystmMsg> list = new ArrayList<SystmMsg>();
    private Sysinfo info ;
    private Context context;

    public MoreMsgAdapter(Context context,List<SystmMsg> list) {
    	
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        
    }
    
    @Override
    public int getCount() {
    	
    	// A null context or a null list both give zero rows, so the list draws nothing instead of
    	// failing later.
    	if(context !=null && list != null){
    		
    		return list.size();
    	}else{
    		
    		return 0;
    	}
    }

    @Override
    public Object getItem(int position) {
    	
        // position must lie between 0 and size minus 1 of the list passed to the constructor.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
        
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflated with a null parent, so the inflater does not apply layout params from a parent
        // to the row's root.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.daapter_sys, null);
            holder = new ViewHolder();
            
            holder.companyName = (TextView) convertView.findViewById(R.id.tv_sys_name);
            holder.dateTime = (TextView) convertView.findViewById(R.id.tv_sys_time);
            holder.money = (TextView) convertView.findViewById(R.id.tv_sys_content);
            holder. date= (TextView) convertView.findViewById(R.id.tv_msg_date);
            holder.picture= (TextView) convertView.findViewById(R.id.tv_msg_more);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Unlike SysinfoAdapter, the creation time is shown without trimming and the title ignores
        // the message type.
        final SystmMsg systmMsg = list.get(position);
        
        holder.companyName.setText("系统通知");
        holder.dateTime.setText(systmMsg.getCreateDatetime());
        holder.money.setText(systmMsg.getMsgContent());
       	// Hidden on every bind rather than once at inflation, so a recycled row can never show
       	// them.
       	holder. date.setVisibility(View.GONE);
       	holder.picture.setVisibility(View.GONE);
        convertView.setTag(holder);
        
        return convertView;   
}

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
        
    }
}
