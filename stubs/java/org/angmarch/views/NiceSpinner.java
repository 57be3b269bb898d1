// Stand-in for NiceSpinner's org.angmarch.views.NiceSpinner (not on Maven Central). Written from
// the app's calls: attachDataSource(List), addOnItemClickListener(AdapterView.OnItemClickListener),
// getSelectedIndex() and the inherited setText. A TextView; a tap opens a plain dialog listing the
// items, and picking one shows it, selects it and calls the listeners with its position. New items
// show and select the first.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    private List<String> items = new ArrayList<>();
    private List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
    private int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public void attachDataSource(List<String> dataset) {
        items = new ArrayList<>(dataset);
        selectedIndex = 0;
        if (!items.isEmpty()) {
            setText(items.get(0));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listeners.add(listener);
    }

    private void showList() {
        if (items.isEmpty()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items), null)
                .setNegativeButton("取消", null)
                .create();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                selectedIndex = position;
                setText(items.get(position));
                for (AdapterView.OnItemClickListener listener : listeners) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        dialog.show();
    }
}
