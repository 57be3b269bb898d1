package com.zalrador.labour.adapter.vlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One section of the vlayout home page: count items inflated from one layout and placed by the
 * given LayoutHelper. Callers subclass it and fill the items in onBindViewHolder.
 */
public class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private final Context mContext;
    private final LayoutHelper mLayoutHelper;
    private final int mLayoutId;
    private final int mCount;
    private final int mViewTypeItem;

    /**
     * viewTypeItem must differ between sections with different layouts, because the page shares
     * recycled views between sections of the same type.
     */
    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewTypeItem) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutId = layoutId;
        this.mCount = count;
        this.mViewTypeItem = viewTypeItem;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item in the section inflates the same layout. viewType can be ignored because it
        // is always mViewTypeItem.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    /**
     * Fills nothing; subclasses bind the item's views.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // The whole section has one type. See the constructor for why it must be unique per
        // layout.
        return mViewTypeItem;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at construction; changing the section's size means building a new
        // adapter.
        return mCount;
    }
}
