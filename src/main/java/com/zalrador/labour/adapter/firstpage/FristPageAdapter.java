package com.zalrador.labour.adapter.firstpage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.zalrador.labour.R;
import com.zalrador.labour.bean.WorkerCompanyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The talent list: workers (WorkerCompanyBean.WorkerListBean rows, shown by WorkerViewHolder) when
 * the mode is 1, else job postings (WorkerCompanyBean.RequireListBean rows, shown by
 * CompanyViewHolder). getFilter() narrows the rows shown to the names containing a text.
 */
public class FristPageAdapter extends RecyclerView.Adapter<CategoryAbstarctViewHolder> implements Filterable {

    /**
     * The worker row type; posting rows use 0.
     */
    private static final int TYPE_WORKER = 1;

    private final Context context;
    private final int mode;
    private CategoryAbstarctViewHolder.OnWorkerOrCompanyClickListener listener;
    /**
     * All rows last given to set(), and the rows shown after filtering.
     */
    private final List<Object> allList = new ArrayList<>();
    private final List<Object> showList = new ArrayList<>();
    private Filter filter;

    /**
     * mode 1 lists workers, any other value job postings. page is the page the list sits on; both
     * callers pass 1 and the rows look the same either way.
     */
    public FristPageAdapter(Context context, int mode, int page) {
        // page is not kept.
        this.context = context;
        this.mode = mode;
    }

    /**
     * Row taps go to listener.workerClick or companyClick with the row's position.
     */
    public void setLinister(CategoryAbstarctViewHolder.OnWorkerOrCompanyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows and shows them unfiltered; null leaves the list empty.
     */
    public void set(List<?> data) {
        // Any filter text in place is not applied again to the new rows.
        allList.clear();
        showList.clear();
        if (data != null) {
            allList.addAll(data);
            showList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, set by mode, so set() must be given rows of the matching
        // kind for the holder that shows them.
        return mode == TYPE_WORKER ? TYPE_WORKER : 0;
    }

    @NonNull
    @Override
    public CategoryAbstarctViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_WORKER) {
            return new WorkerViewHolder(inflater.inflate(R.layout.item_first_page_worker, parent, false), listener);
        }
        return new CompanyViewHolder(inflater.inflate(R.layout.item_first_page_company, parent, false), listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull CategoryAbstarctViewHolder holder, int position) {
        // Holders get the row's index in the full list, so a tap reports the same position
        // filtered or not: with [A, B, C] filtered to [C], C gets index 2 and count 1. indexOf
        // matches by equals, so of two equal rows both get the first one's index.
        holder.bindHolder(showList.get(position), allList.indexOf(showList.get(position)), showList.size());
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    @Override
    public Filter getFilter() {
        // Made once and reused; Filter runs performFiltering on a worker thread and publishResults
        // on the UI thread.
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    private String getName(Object item) {
        if (item instanceof WorkerCompanyBean.WorkerListBean) {
            return ((WorkerCompanyBean.WorkerListBean) item).getWorkerName();
        }
        if (item instanceof WorkerCompanyBean.RequireListBean) {
            return ((WorkerCompanyBean.RequireListBean) item).getRequireName();
        }
        // Rows of any other kind have no name, so any nonempty text drops them.
        return null;
    }

    /**
     * Keeps the rows whose worker name (or posting name) contains the text; an empty text keeps
     * all rows.
     */
    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Object> result = new ArrayList<>();
            // The text is trimmed, so spaces alone keep all rows; contains() tells case apart.
            String text = constraint == null ? "" : constraint.toString().trim();
            // A copy, since set() may change allList on the UI thread while this runs on a worker
            // thread.
            for (Object item : new ArrayList<>(allList)) {
                String name = getName(item);
                if (text.length() == 0 || (name != null && name.contains(text))) {
                    result.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // showList changes only here and in set(), both on the UI thread.
            showList.clear();
            if (results.values != null) {
                showList.addAll((List<Object>) results.values);
            }
            notifyDataSetChanged();
        }
    }
}
