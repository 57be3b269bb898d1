/*
 * Shows Jineng items as a grid of buttons labelled with their service zone, styled by each item's
 * check flag. Tapping an unselected button only restyles it as selected and posts
 * MsgEvent.GridAreaAdapter with the position on the default EventBus. The tap changes no flag, and
 * tapping a selected button does nothing. The flags therefore change only through whoever holds
 * the list, and getView redraws from them on the next bind.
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

/**
 * 技能标签网格适配器
 */
public class GridArea3Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Jineng> list = new ArrayList<Jineng>();
	private Context context;

	public GridArea3Adapter(Context context, List<Jineng> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.list != null ? this.list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new view gets a fresh holder, which is stored in the tag further down; recycled views
		// reuse theirs.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.adapter_gridjn, null);

			holder = new ViewHolder();
			holder.name = (Button) convertView.findViewById(R.id.btn_gv_jn);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Jineng gsList = this.list.get(position);
		holder.name.setText(gsList.getServiceZone());
		// Styling always follows the stored flag, so the look a tap gives lasts only until the row
		// is bound again.
		if(gsList.isCheck()) {
			holder.name.setBackgroundResource(R.mipmap.jn_choice2);
			holder.name.setTextColor(Color.rgb(255, 159, 46));
		}else {
			holder.name.setBackgroundResource(R.mipmap.jn_choice1);
			holder.name.setTextColor(Color.rgb(74, 74, 74));
		}


		// Final copies let the click listener reach this row's button and item; each bind replaces
		// the listener.
		final ViewHolder holder1 = holder;
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			// Only unselected items react, and updating the flags is left to the event's receiver.
			if (!gsList.isCheck()) {
				holder1.name.setBackgroundResource(R.mipmap.jn_choice2);
				holder1.name.setTextColor(Color.rgb(255, 159, 46));
				EventBus.getDefault().post(new MsgEvent.GridAreaAdapter(position));
			}

			}
		});
		convertView.setTag(holder);

		return convertView;
	}

	private static class ViewHolder {
		Button name;
	}



}
