/*
 * Shows the same grid of Jineng buttons but only reads the check flags: getView paints each button
 * from its item's flag, and a tap on an unchecked button posts MsgEvent.GridJnPAdapter with its
 * position on the default EventBus. The adapter never changes a flag itself, so a button's look
 * changes only when the list is altered outside it and the grid redraws.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.Jineng;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GridJnPAdapter extends BaseAdapter {
	private Context context;
	private List<Jineng> list=new ArrayList<>();
	private LayoutInflater inflater;

	public GridJnPAdapter(Context context, List<Jineng> list) {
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
		if (gsList.isCheck()){
			holder.name.setBackgroundResource(R.mipmap.jn_choice2);
			holder.name.setTextColor(Color.rgb(255,159,46));
		}else {
			holder.name.setBackgroundResource(R.mipmap.jn_choice1);
			holder.name.setTextColor(Color.rgb(74,74,74));
		}
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {    //技能单选
				// Taps on a checked button are ignored; position is the final parameter captured
				// for this item's listener.
				if (!gsList.isCheck()){
					EventBus.getDefault().post(new MsgEvent.GridJnPAdapter(position));
						}

			}
		});
		// Set after the listener so a recycled convertView hands back the same holder.
		convertView.setTag(holder);
		return convertView;
	}
	private static class ViewHolder {
		Button name;
	}
}
