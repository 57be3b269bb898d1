/*
 * Backs a grid of toggle buttons over a list of Jineng items, painting each button from its item's
 * check flag and flipping that flag on tap. The number of checked items is capped at three: a tap
 * on an unchecked item when three are already checked shows a toast and leaves the flag alone.
 * Unchecking is always allowed, and this adapter posts no events.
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
import com.zalrador.labour.R;
import com.zalrador.labour.bean.Jineng;

import java.util.ArrayList;
import java.util.List;

public class GridJnAdapter extends BaseAdapter {
	private Context context;
	private List<Jineng> list=new ArrayList<>();
	private LayoutInflater inflater;

	public GridJnAdapter(Context context, List<Jineng> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_gridjn, null);
			holder = new ViewHolder();
			holder.name = (Button) convertView.findViewById(R.id.btn_gv_jn);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getView paints the checked state, so a recycled or redrawn
		// button shows the look its flag says.
		final Jineng gsList = list.get(position);
		holder.name.setText(gsList.getWorkTypeName());
		if (gsList.isCheck()){
			holder.name.setBackgroundResource(R.mipmap.jn_choice2);
			holder.name.setTextColor(Color.rgb(255,159,46));
		}else{
			holder.name.setBackgroundResource(R.mipmap.jn_choice1);
			holder.name.setTextColor(Color.rgb(74,74,74));
		}


		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts the checked items across the whole list before this tap; k<3 means one
				// more fits, so with k=3 the unchecked tap is refused.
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
					}else{
						AbToastUtil.showToast(context,"最多选择3项技能");
					}
				}else{
					// Unchecking needs no count check, since it only lowers the number of checked
					// items.
					holder.name.setBackgroundResource(R.mipmap.jn_choice1);
					holder.name.setTextColor(Color.rgb(74,74,74));
					gsList.setCheck(false);

				}

			}
		});
		// Storing the holder on every call keeps getTag in the recycled branch from returning
		// null.
		convertView.setTag(holder);
		return convertView;
	}
	private static class ViewHolder {
		Button name;
	}
}
