// Stand-in for vlayout's com.alibaba.android.vlayout.DelegateAdapter (not on Maven Central).
// Written from the app's calls: DelegateAdapter(VirtualLayoutManager, boolean),
// setAdapters(List<DelegateAdapter.Adapter>), the inherited notifyDataSetChanged(), and the nested
// Adapter that the app's BaseDelegateAdapter extends. One RecyclerView adapter that stacks the
// sections' items in order; a grid section's items share rows as its LayoutHelper says.
package com.alibaba.android.vlayout;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A section: an ordinary RecyclerView adapter that also names its LayoutHelper.
     */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final boolean hasConsistItemType;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    // hasConsistItemType: the sections' own view types, and the section that made each
    private final SparseArray<Adapter> typeOwners = new SparseArray<>();
    // otherwise: each view type here stands for {section index, section's view type}
    private final List<int[]> typeKeys = new ArrayList<>();
    private int totalSpans = 1;

    /**
     * hasConsistItemType true: sections that answer the same view type share recycled views.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.layoutManager = layoutManager;
        this.hasConsistItemType = hasConsistItemType;
        // This stub fits every section into one grid through span sizes, while vlayout lays each
        // section out with its LayoutHelper. Sections of 1 and 3 columns give totalSpans 3, so
        // list items take 3 spans and grid items 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int index = findSection(position);
                return index < 0 ? totalSpans : totalSpans / helpers.get(index).getSpanCount();
            }
        });
    }

    public void setAdapters(List<Adapter> list) {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        }
        adapters.clear();
        helpers.clear();
        observers.clear();
        typeOwners.clear();
        typeKeys.clear();
        totalSpans = 1;
        if (list != null) {
            for (Adapter adapter : list) {
                // Any change in a section, even to one item, makes this stub redraw the whole
                // list; vlayout's DelegateAdapter passes each range on, shifted by the section's
                // start.
                RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                        notifyDataSetChanged();
                    }
                };
                adapter.registerAdapterDataObserver(observer);
                adapters.add(adapter);
                observers.add(observer);
                LayoutHelper helper = adapter.onCreateLayoutHelper();
                if (helper == null) {
                    helper = new LinearLayoutHelper();
                }
                helpers.add(helper);
                totalSpans = lcm(totalSpans, helper.getSpanCount());
            }
        }
        layoutManager.setSpanCount(totalSpans);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = findSection(position);
        Adapter adapter = adapters.get(index);
        int type = adapter.getItemViewType(position - offsetOf(index));
        if (hasConsistItemType) {
            typeOwners.put(type, adapter);
            return type;
        }
        for (int i = 0; i < typeKeys.size(); i++) {
            int[] key = typeKeys.get(i);
            if (key[0] == index && key[1] == type) {
                return i;
            }
        }
        typeKeys.add(new int[]{index, type});
        return typeKeys.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (hasConsistItemType) {
            return typeOwners.get(viewType).onCreateViewHolder(parent, viewType);
        }
        int[] key = typeKeys.get(viewType);
        return adapters.get(key[0]).onCreateViewHolder(parent, key[1]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = findSection(position);
        adapters.get(index).onBindViewHolder(holder, position - offsetOf(index));
    }

    private int findSection(int position) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    private int offsetOf(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += adapters.get(i).getItemCount();
        }
        return start;
    }

    private static int lcm(int a, int b) {
        int x = a;
        int y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}
