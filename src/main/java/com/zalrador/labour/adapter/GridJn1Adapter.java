/*
 * Backs a grid of toggle buttons, one per Jineng item, where each tap flips the item's check flag
 * in the list the caller passed in. At most three items may be checked at once, and a tap past
 * that limit shows a toast instead. Item 0 is exclusive with the rest: checking it clears every
 * other flag, and checking any other item clears item 0. Each successful check posts a
 * MsgEvent.GridJnPAdapter with the tapped position on the default EventBus.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ab.util.AbToastUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.Jineng;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GridJn1Adapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this with the caller's list by reference, so flag changes made here
	 * are visible to the caller.
	 */
	private List<Jineng> list=new ArrayList<>();
	private LayoutInflater inflater;

	public GridJn1Adapter(Context context, List<Jineng> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_gridjn, null);
			holder = new ViewHolder();
			holder.name = (Button) convertView.findViewById(R.id.btn_gv_jn);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Jineng gsList = list.get(position);
		holder.name.setText(gsList.getWorkTypeName());
		if (gsList.isCheck()) {
			holder.name.setBackgroundResource(R.mipmap.jn_choice2);
			holder.name.setTextColor(Color.rgb(255, 159, 46));
		} else {
			holder.name.setBackgroundColor(Color.rgb(238, 238, 238));
			holder.name.setTextColor(Color.rgb(74, 74, 74));
		}

		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// k counts the checked items before this tap, item 0 included; e.g. with two
				// checked, tapping a third gives k=2 and checks it, while tapping a fourth sees
				// k=3 and gets the toast.
				int k=0;
				for(int i=0;i<list.size();i++){
                if (list.get(i).isCheck()){
					k++;
				}
				}
                if (!gsList.isCheck()){
					if (k<3){
						holder.name.setBackgroundResource(R.mipmap.jn_choice2);
						holder.name.setTextColor(Color.rgb(255,159,46));
					gsList.setCheck(true);
					if (position==0){
						holder.name.setBackgroundResource(R.mipmap.jn_choice2);
						holder.name.setTextColor(Color.rgb(255,159,46));
						gsList.setCheck(true);
						for(int i=1;i<list.size();i++){
							list.get(i).setCheck(false);
						}
					EventBus.getDefault().post(new MsgEvent.GridJnPAdapter(position));
					}
					if (position!=0){
						list.get(0).setCheck(false);
						EventBus.getDefault().post(new MsgEvent.GridJnPAdapter(position));
					}
                    }else{
						AbToastUtil.showToast(context,"最多选择3项技能");
                    }
				}else{
					holder.name.setBackgroundResource(R.mipmap.jn_choice1);
					holder.name.setTextColor(Color.rgb(74,74,74));
					gsList.setCheck(false);
				}
			}
		});
		// The tag is set on every call so the recycled branch above can read the holder back.
		convertView.setTag(holder);
		return convertView;
	}
	private static class ViewHolder {
		Button name;
	}
}
