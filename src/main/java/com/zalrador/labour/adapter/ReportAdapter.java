/*
 * Shows each Report as one report_adapter_item row in a ListView, with its name and a CheckBox set
 * from isCheck(). The adapter keeps no choice of its own; which reason is checked is read from the
 * Report objects each time a row is drawn.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.bean.Report;

import java.util.List;

/**
 * The report reasons, one per row with a check mark on the chosen one. The list is the caller's
 * own: it sets check on the items and calls notifyDataSetChanged.
 */
public class ReportAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Report> list;

    public ReportAdapter(Context context, List<Report> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return list == null ? 0 : list.size();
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
        ViewHolder holder;
        // Each row is inflated once and then reused with its holder kept in the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.report_adapter_item, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_report_adapter_name);
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_report_adapter_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Report report = list.get(position);
        holder.tvName.setText(report.getReportName());
        // setChecked runs for every row, reused ones included, so a recycled row never keeps the
        // check of the reason it showed before.
        holder.cbCheck.setChecked(report.isCheck());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        CheckBox cbCheck;
    }
}
