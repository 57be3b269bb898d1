/*
 * Shows Jineng items as a grid of toggle buttons labelled with their service zone, each coloured
 * by its check flag. Position 0 is an exclusive entry: selecting it clears every other flag, and
 * selecting any other item clears it. Both cases post MsgEvent.GridAreaAdapter1 with the position
 * on the default EventBus. Deselecting clears only that item's flag and posts nothing. The click
 * handler redraws only the tapped button, so flag changes on other items appear when getView next
 * binds those rows.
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
public class GridArea1Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Jineng> list = new ArrayList<Jineng>();
	private Context context;

	public GridArea1Adapter(Context context, List<Jineng> list) {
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
		// Style is redrawn from the stored flag on every bind, so a reused button shows the state
		// of its new item.
		if(gsList.isCheck()) {
			holder.name.setBackgroundResource(R.mipmap.jn_choice2);
			holder.name.setTextColor(Color.rgb(255, 159, 46));
		}else {
			holder.name.setBackgroundColor(Color.rgb(238, 238, 238));
			holder.name.setTextColor(Color.rgb(74, 74, 74));
		}

		// Final copies let the click listener reach this row's button and item. Each bind sets a
		// new listener, replacing the one from the view's previous item.
		final ViewHolder holder1 = holder;
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			int k = 0;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isCheck()) {
					k++;
				}
			}

			// On selection, this item is marked first and then the position 0 rule is applied. For
			// example, with item 0 selected, tapping item 2 sets item 2, clears item 0 and posts
			// position 2.
			if (!gsList.isCheck()) {
				holder1.name.setBackgroundResource(R.mipmap.jn_choice2);
				holder1.name.setTextColor(Color.rgb(255, 159, 46));
				gsList.setCheck(true);

				if(position == 0) {
					holder1.name.setBackgroundResource(R.mipmap.jn_choice2);
					holder1.name.setTextColor(Color.rgb(255, 159, 46));
					gsList.setCheck(true);

					for (int i = 1; i < list.size(); i++) {
						list.get(i).setCheck(false);
					}

					EventBus.getDefault().post(new MsgEvent.GridAreaAdapter1(position));
				}

				if (position != 0){
					list.get(0).setCheck(false);
					EventBus.getDefault().post(new MsgEvent.GridAreaAdapter1(position));
				}
			} else {
				// Any item can be deselected, including position 0, which can leave nothing
				// selected.
				holder1.name.setBackgroundColor(Color.rgb(238, 238, 238));
				holder1.name.setTextColor(Color.rgb(74, 74, 74));
				gsList.setCheck(false);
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
