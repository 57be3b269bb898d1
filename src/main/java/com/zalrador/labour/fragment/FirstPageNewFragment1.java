/*
 * Builds a home screen as one RecyclerView whose rows are stacked vlayout sections: an image
 * banner, a scrolling notice strip, a four-column grid of category shortcuts and a list of job
 * rows. onViewCreated sets up the HTTP helper and finds the list view, then initRecyclerView
 * creates the DelegateAdapter, loads the local category and banner data and calls refreshData to
 * rebuild the sections from what those lists hold. Each section is an anonymous
 * BaseDelegateAdapter created anew on every refresh, and its bind callback reads the fragment's
 * shared list fields. Banner and notice taps open WebviewActivity with a "url" extra, while
 * category taps show a toast with the cell's position.
 */
package com.zalrador.labour.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.WebviewActivity;
import com.zalrador.labour.adapter.vlayout.BaseDelegateAdapter;
import com.zalrador.labour.adapter.vlayout.BaseViewHolder;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.bean.OneKeyJobBean;
import com.zalrador.labour.utils.MathUtil1;
import com.zalrador.labour.utils.banner.NetworkImageHolderView2;
import com.zalrador.labour.view.NoticeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment itself is the banner's item click listener, which is why setBanner can pass this.
 */
public class FirstPageNewFragment1 extends Fragment implements OnItemClickListener {
    private RecyclerView mRecylerView;
    /**
     * Created once in initRecyclerView; later refreshes swap its child adapters instead of
     * replacing it.
     */
    DelegateAdapter delegateAdapter;
    /**
     * The order in which refreshData adds sections here is their top-to-bottom order on screen;
     * the list is cleared and refilled on each refresh.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private List<String> bannerList = new ArrayList<>();
    /**
     * Paired with bannerList by index, so link i belongs to image i.
     */
    private List<String> bannerLinkList = new ArrayList<>();
    /**
     * Kept after the first bind so the banner's pages and auto-turning are set up once;
     * onDestroyView clears it, so a new view sets them up again.
     */
    private ConvenientBanner mBanner;
    /**
     * Notice items given to NoticeView; the notice section is added only when this holds at least
     * one item.
     */
    private List<OneKeyJobBean.DataBean.NoticeListBean> dataList = new ArrayList<>();
    protected AbHttpUtil abHttpUtil;
    //几个常用分类
    private List<Integer> categoryImgList = new ArrayList<>();
    /**
     * Read with the same index as categoryImgList in the grid's bind callback, so both lists need
     * the same length.
     */
    private List<String> categoryTextList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first_page_new1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        abHttpUtil = AbHttpUtil.getInstance(getActivity());
        abHttpUtil.setTimeout(10000);//设置超时
        // initViews must come first because initRecyclerView uses the view it finds.
        initViews(view);
        initRecyclerView();
    }

    private void getBannerData() {
        bannerList.clear();
        bannerLinkList.clear();
        bannerList.add("http://pic.qiantucdn.com/58pic/17/66/84/01c58PIC6uk_1024.jpg");
        bannerList.add("http://pic.58pic.com/58pic/13/56/99/88f58PICuBh_1024.jpg");
        bannerLinkList.add("https://m.youku.com/alipay_video/id_fbbbdc845b6843d59776.html?spm=a2hww.12518357.homeDrawer2.2");
        // This is the first refreshData call, building sections from the banner and category data
        // loaded so far.
        refreshData(delegateAdapter);
    }

    private void initViews(View mContentView) {
        mRecylerView = mContentView.findViewById(R.id.rc_first_page_new);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view so that a recreated view is looked up and set up
        // again.
        mRecylerView = null;
        mBanner = null;
    }

    public void initRecyclerView() {
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        mRecylerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecylerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in the pool shared by all sections.
        viewPool.setMaxRecycledViews(0, 20);

        // With true, vlayout uses child adapters' view types as given instead of remapping them
        // per adapter.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        mRecylerView.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();
        getCategoryData();
        getBannerData();
        // The request is asynchronous, so this returns before any response arrives.
        getNoticeList();
    }

    private void getCategoryData() {
        categoryImgList.clear();
        categoryTextList.clear();
        // Eight entries, all the same drawable; the grid shows one cell per entry.
        categoryImgList.add(R.mipmap.chat); categoryImgList.add(R.mipmap.chat);
        categoryImgList.add(R.mipmap.chat); categoryImgList.add(R.mipmap.chat);
        categoryImgList.add(R.mipmap.chat); categoryImgList.add(R.mipmap.chat);
        categoryImgList.add(R.mipmap.chat); categoryImgList.add(R.mipmap.chat);

        categoryTextList.add("内容一");categoryTextList.add("内容二");
        categoryTextList.add("内容三");categoryTextList.add("内容四");
        categoryTextList.add("内容五");categoryTextList.add("内容六");
        categoryTextList.add("内容七");categoryTextList.add("内容八");
    }

    private void refreshData(DelegateAdapter delegateAdapter) {
        adapters.clear();
        // The banner section appears only when there is at least one image.
        if (bannerList.size() > 0) {
            // 首页Banner
            DelegateAdapter.Adapter bannerAdapter = initBannerAdapter();
            adapters.add(bannerAdapter);
        }

        if (dataList.size() > 0) {
            //公告栏
            DelegateAdapter.Adapter noticeAdapter = initNotice();
            adapters.add(noticeAdapter);
        }
        // The category grid's item count is taken from categoryImgList.size() at build time, so
        // getCategoryData must run before the first refreshData.
        if (categoryImgList != null) {
            // 快速功能入口
            DelegateAdapter.Adapter productCategoryAdapter = initCategory();
            adapters.add(productCategoryAdapter);
        }

        //岗位一览
        BaseDelegateAdapter jobListAdapter = initJobListData();
        adapters.add(jobListAdapter);

        // setAdapters replaces the whole section list, and notifyDataSetChanged redraws every row.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    public BaseDelegateAdapter initJobListData() {
        LinearLayoutHelper gridLayoutHelper = new LinearLayoutHelper();
        // getResources needs the fragment attached, so refreshData must only run while it is
        // attached.
        gridLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        gridLayoutHelper.setDividerHeight(MathUtil1.getHeightRealValuePX(getActivity(),2));
        // The row count is fixed at 10, and the override below adds nothing beyond the base
        // binding.
        BaseDelegateAdapter jobAdapter = new BaseDelegateAdapter(getActivity(),
                gridLayoutHelper,
                R.layout.home_vlayout_job,
                10,
                9) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        return jobAdapter;
    }

    public BaseDelegateAdapter initCategory() {
        // Four columns, so the eight categories form two rows of four.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setPadding(30, 16, 30, 16);
        gridLayoutHelper.setVGap(16);
        gridLayoutHelper.setHGap(0);
        gridLayoutHelper.setBgColor(Color.WHITE);
        // With auto-expand off, a short last row keeps normal cell widths instead of stretching to
        // fill the row.
        gridLayoutHelper.setAutoExpand(false);
        BaseDelegateAdapter CategoryAdapter = new BaseDelegateAdapter(getActivity(),
                gridLayoutHelper,
                R.layout.item_home_vp_grid_iv,
                categoryImgList.size(),
                2) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
                super.onBindViewHolder(holder, position);
                // Position is counted within this section, so it indexes the lists directly:
                // position 5 gives the sixth text and image.
                holder.setText(R.id.tv_new_seed_title, categoryTextList.get(position));
                final ImageView iv = (ImageView) holder.getView(R.id.iv_new_seed_ic);
                // Tying the load to the fragment lets Glide stop it with the fragment's lifecycle;
                // each icon is decoded at 200 by 200 pixels.
                Glide.with(FirstPageNewFragment1.this)
                        .load(categoryImgList.get(position))
                        .centerCrop()
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.em_empty_photo)
                        .error(R.drawable.em_empty_photo)
                        .into(iv);
                holder.getView(R.id.ll_new_seed_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the captured final position, so each cell reports its own index.
                        setCategoryOnclick(position);
                    }
                });
            }
        };
        return CategoryAdapter;
    }

    //跑马灯信息
    private DelegateAdapter.Adapter initNotice() {
        // A single row that holds the whole notice strip.
        return new BaseDelegateAdapter(getActivity(),
                new LinearLayoutHelper(),
                R.layout.home_vlayout_msg,
                1,
                12) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                NoticeView mNoticeView = (NoticeView) holder.getView(R.id.tv_notice);
                // Called on every bind of this row, passing the full dataList each time.
                mNoticeView.addNotices(dataList);
                mNoticeView.startFlipping();
                mNoticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
                    @Override
                    public void onNotieClick(int position, String noticeID, String noticeName) {
                        //跳转
                        startActivity(new Intent(getActivity(), WebviewActivity.class)
                                .putExtra("url", "https://www.labour-service.example/laowu/gyb/getNoticeInfo?noticeId=" + noticeID));
                    }
                });
            }
        };
    }

    public BaseDelegateAdapter initBannerAdapter() {
        return new BaseDelegateAdapter(getActivity(),
                new LinearLayoutHelper(),
                R.layout.home_vlayout_banner,
                1,
                1) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // Makes setBanner run only on the first bind after the view is created, so later
                // rebinds leave the running banner alone.
                if (mBanner == null) {

                    mBanner = (ConvenientBanner) holder.getView(R.id.home_banner);

                    setBanner(mBanner, bannerList);
                }
            }
        };
    }

    private void setBanner(ConvenientBanner convenientBanner, List<String> images) {

        // setPages returns the banner, which lets the indicator and click listener calls chain;
        // the indicator uses the first drawable for unselected pages and the second for the
        // current page.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView2>() {
            @Override
            public NetworkImageHolderView2 createHolder() {
                return new NetworkImageHolderView2();
            }
        }, images)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this);
        // The banner turns to the next page every 3000 milliseconds.
        convenientBanner.startTurning(3000);
    }

    private void getNoticeList() {
        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks on
        // Android's main thread.
        Call<OneKeyJobBean> call = AppClient.getApiService().getNoticeList();
        call.enqueue(new Callback<OneKeyJobBean>() {
            @Override
            public void onResponse(Call<OneKeyJobBean> call, Response<OneKeyJobBean> response) {
                // A missing body ends here, and a failed status skips the loop.
                if (response.body() == null) {
                    return;
                }
                // The status is read only to log it; the list below is read only to log each
                // title.
                boolean status = response.body().isStatus();
                Log.e("status11111", "onResponse: " + status);
                if (response.body().isStatus()) {
                    // When the status is true, this expects the data and its notice list to be
                    // present.
                    List<OneKeyJobBean.DataBean.NoticeListBean> noticeList = response.body().getData().getNoticeList();
                    for (int y = 0; y < noticeList.size(); y++) {
                        String title = noticeList.get(y).getTitle();
                        Log.e("title123", "onResponse: " + title);
                    }
                }
            }

            @Override
            public void onFailure(Call<OneKeyJobBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // 没有对应链接的Banner不跳转
        if (position < 0 || position >= bannerLinkList.size()) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("url", bannerLinkList.get(position));
        startActivity(intent);
    }

    private void setCategoryOnclick(int position) {
        // The toast shows the zero-based cell index, so tapping the third cell shows 2.
        AbToastUtil.showToast(getActivity(), "点击了：" + position);
    }
}
