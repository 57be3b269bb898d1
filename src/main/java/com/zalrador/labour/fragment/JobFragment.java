/*
 * Shows one of three server-backed lists in a tabbed screen whose tab labels, endpoints, request
 * keys and row types depend on the stored "type" value. onCreateView loads tab 1, onClick switches
 * tabs, and the pull-to-refresh callbacks reload page 1 or fetch the next page for whichever tab
 * click names. Each fetch posts the stored workerId or companyId plus currentPage, and its success
 * callback merges the parsed page into list (ProjectDetails) or list1 (WorkDetails), then attaches
 * or refreshes that tab's adapter. Item clicks pick list or list1 by click and type and open a
 * detail or invite screen. onResume can jump straight to tab 2 when MyUtil's wherego flag is 1,
 * and an EventBus event refreshes adapter1.
 */
package com.zalrador.labour.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.InviteActivity;
import com.zalrador.labour.activity.ProjestDetailActivity;
import com.zalrador.labour.activity.WorkerDetailActivity;
import com.zalrador.labour.adapter.JobAdapter;
import com.zalrador.labour.adapter.JobAdapter1;
import com.zalrador.labour.adapter.JobAdapter2;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;
import com.zalrador.labour.view.HKDialogLoading;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * click records the active tab: 1 for tv1, 2 for tv2, 3 for tv3. Each tab owns one adapter field:
 * tab 1 uses adapter, tab 2 uses adapter2 and tab 3 uses adapter1. Setting a tab's adapter to null
 * makes the tab's next successful response build a new adapter and attach it to mListView; a
 * response that comes back after another tab was chosen is ignored.
 */
public class JobFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
		
	private TextView tv1,tv2,tv3;
	private ListView mListView;
	private JobAdapter adapter;
	private JobAdapter1 adapter1;
	private JobAdapter2 adapter2;
	/**
	 * Underline views under tv1, tv2 and tv3; the active tab's view gets app_color and the others
	 * are made transparent.
	 */
	private View vi1,vi2,vi3;
	/**
	 * Both row lists are shared by every tab and passed by reference into the adapters, so
	 * clearing one and calling notifyDataSetChanged empties whatever adapter is showing it.
	 */
	private List<ProjectDetails> list=new ArrayList<ProjectDetails>();
	private List<WorkDetails> list1=new ArrayList<WorkDetails>();
	private int click=1;
	/**
	 * All six fetch methods post through this helper with the same timeout and listener pattern.
	 */
	protected AbHttpUtil abHttpUtil;
	/**
	 * Shown in each request's onStart and dismissed in onFinish.
	 */
	protected HKDialogLoading loading;
	/**
	 * Page number sent with every request, starting at 1; tab switches and header refresh reset it
	 * to 1, and footer load increments it before fetching.
	 */
	private int currentPage=1;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job, null);

        abHttpUtil =AbHttpUtil.getInstance(getActivity());
		// Sets the request timeout to 10000 on the helper used by every fetch below.
		abHttpUtil.setTimeout(10000);
        loading=new HKDialogLoading(getActivity(), R.style.HKDialog);
        
		initViews(view);
		// The state is reset before the first fetch so that getyx1 or getyx2 sees click 1 and a
		// null adapter, builds a new JobAdapter and attaches it.
		currentPage=1;
		click=1;
		adapter=null;
		initdatas();
		initEvent();
		// Only type 1 relabels the tabs; any other type keeps the labels from the layout.
		if (AbSharedUtil.getInt(getActivity(), "type")==1) {
			tv1.setText("邀请对方");
			tv2.setText("意向申请");
			tv3.setText("历史发布");
		}
		return view;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		// The check stops a second registration, since onResume runs again after every pause.
		if(!EventBus.getDefault().isRegistered(this)){
        	EventBus.getDefault().register(this);
        }
		// When wherego is 1, this repeats the tv2 branch of onClick. Setting the flag back to 0
		// afterwards stops later resumes from switching tabs again.
		if(MyUtil.getWherego()==1){
			currentPage=1;
			click=2;
			initcolor();
			tv2.setTextColor(getResources().getColor(R.color.app_color));
			vi2.setBackgroundResource(R.color.app_color);
			// Both lists are emptied and the still-attached adapters are notified, so no stale
			// rows stay visible until tab 2's response arrives.
			list1.clear();
			list.clear();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			if(adapter1!=null){
				adapter1.notifyDataSetChanged();
			}
			adapter2=null;
			initdatas1();
			MyUtil.setWherego(0);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	
    @Override
    public void onStop() {
           super.onStop();
           EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onDestroyView() {
           super.onDestroyView();
           // onStop may already have unregistered, so this only unregisters if the fragment is
           // still registered.
           if(EventBus.getDefault().isRegistered(this)){
           		EventBus.getDefault().unregister(this);
           }
    }
    
    /**
     * Called by EventBus on the main thread for each posted MsgEvent.ProjectAdapter; it only
     * redraws adapter1 and does no new fetch.
     */
    public void onEventMainThread(MsgEvent.ProjectAdapter event){
		if(adapter1!=null){
			adapter1.notifyDataSetChanged();
		}
	}
	
	private void initdatas(){
		
		// Type 2 loads by workerId through getyx2; every other type, 1 included, loads by
		// companyId through getyx1.
		if (AbSharedUtil.getInt(getActivity(), "type")==2) {
			getyx2();
		}else{
			getyx1();
		}
		
	}
	private void getyx2(){
		AbRequestParams params=new AbRequestParams();
		params.put("workerId", AbSharedUtil.getInt(getActivity(), "workerId")+"");
		params.put("currentPage", currentPage+"");
		abHttpUtil.post("https://api.jobboard.example/laowu/gyb/getrequestrequirelist", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// A response for tab 1 that arrives after the user picked another tab is dropped,
				// so it cannot overwrite the shared lists.
				if(click!=1){
					return;
				}
				ProjectDetails bean=(ProjectDetails) AbJsonUtil.fromJson(content, ProjectDetails.class);
				// A false status leaves the list untouched. An existing adapter is only pointed
				// back at list and redrawn, so rows already loaded stay on screen.
				if(bean.getStatus()){
					// Page 1 replaces the rows and later pages append. For example, 10 rows from
					// page 1 followed by 10 from page 2 give 20 rows.
					if(currentPage==1){
						list.clear();
					}
					list.addAll(bean.getData());
					// The adapter is null only after a tab switch or onCreateView, so the first
					// page builds and attaches it and later pages just notify it.
					if(adapter==null){
						adapter=new JobAdapter(getActivity(), list);
						mListView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}else{
					if(adapter!=null){
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void onStart() {
				// The dialog cannot be closed by touching outside it, which keeps the user on the
				// screen until onFinish dismisses it.
				loading.show();
				loading.setCanceledOnTouchOutside(false);
			}
			@Override
			public void onFinish() {
				loading.dismiss();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Failures only show the error's message; currentPage is not rolled back, so a
				// failed footer load still counts as a consumed page.
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}
			
		});
	}
	private void getyx1(){
		AbRequestParams params=new AbRequestParams();
		params.put("companyId", AbSharedUtil.getInt(getActivity(), "companyId")+"");
		params.put("currentPage", currentPage+"");
		abHttpUtil.post("https://api.jobboard.example/laowu/gyb/getrequestteaminfolist", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Same tab-1 guard as getyx2; this variant fills list1 with WorkDetails rows
				// instead of list.
				if(click!=1){
					return;
				}
				WorkDetails bean=(WorkDetails) AbJsonUtil.fromJson(content, WorkDetails.class);
				if(bean.getStatus()){
					if(currentPage==1){
						list1.clear();
					}
					list1.addAll(bean.getData());
					if(adapter==null){
						adapter=new JobAdapter(getActivity(), list1,1);
						mListView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}else{
					if(adapter!=null){
						adapter.setList1(list1);
						adapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void onStart() {
				loading.show();
				loading.setCanceledOnTouchOutside(false);
			}
			@Override
			public void onFinish() {
				loading.dismiss();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}
			
		});
	}
	private void initViews(View view){
		tv1=(TextView) view.findViewById(R.id.tv_job_tuijian);
		tv2=(TextView) view.findViewById(R.id.tv_job_all);
		tv3=(TextView) view.findViewById(R.id.tv_job_choice);
		mListView=(ListView) view.findViewById(R.id.lv_job_list);
		vi1=view.findViewById(R.id.view1);
		vi2=view.findViewById(R.id.view2);
		vi3=view.findViewById(R.id.view3);
		// Header pull and footer load both report back to this fragment through onHeaderRefresh
		// and onFooterLoad.
		mAbPullToRefreshView = (AbPullToRefreshView)view.findViewById(R.id.lv_mPullRefreshView_job);
		//设置监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
	}
	
	private void initEvent(){
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		// Row taps go to onItemClick, which decides what to open from click and type.
		mListView.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_job_tuijian:
			currentPage=1;
			click=1;
			// Each case first resets every tab's colour and then highlights its own, so only one
			// tab looks active.
			initcolor();
			tv1.setTextColor(getResources().getColor(R.color.app_color));
			vi1.setBackgroundResource(R.color.app_color);
			// For tab 1 the adapter is nulled before the lists are cleared, so its next response
			// builds a new JobAdapter on the emptied lists.
			adapter=null;
			list1.clear();
			list.clear();
			if(adapter1!=null){
				adapter1.notifyDataSetChanged();
			}
			if(adapter2!=null){
				adapter2.notifyDataSetChanged();
			}
			initdatas();
			break;
		case R.id.tv_job_all:
			currentPage=1;
			click=2;
			initcolor();
			tv2.setTextColor(getResources().getColor(R.color.app_color));
			vi2.setBackgroundResource(R.color.app_color);
			list1.clear();
			list.clear();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			if(adapter1!=null){
				adapter1.notifyDataSetChanged();
			}
			// Nulling adapter2 makes the next tab-2 response build a new JobAdapter2 and attach it
			// to mListView.
			adapter2=null;
			initdatas1();
			break;
		case R.id.tv_job_choice:
			currentPage=1;
			click=3;
			initcolor();
			tv3.setTextColor(getResources().getColor(R.color.app_color));
			vi3.setBackgroundResource(R.color.app_color);
			list1.clear();
			list.clear();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			if(adapter2!=null){
				adapter2.notifyDataSetChanged();
			}
			// Nulling adapter1 makes the next tab-3 response build a new JobAdapter1 and attach
			// it.
			adapter1=null;
			initdatas2();
			break;
		default:
			break;
		}
	}
	
	//历史发布
	private void gethistory2(){
		AbRequestParams params=new AbRequestParams();
		params.put("workerId", AbSharedUtil.getInt(getActivity(), "workerId")+"");
		params.put("currentPage", currentPage+"");
		abHttpUtil.post("https://api.jobboard.example/laowu/gyb/gethisteam", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// A response is applied only while tab 3 is still active; this variant fills list1
				// with WorkDetails rows.
				if(click!=3){
					return;
				}
				WorkDetails bean=(WorkDetails) AbJsonUtil.fromJson(content, WorkDetails.class);
				if(bean.getStatus()){
					if(currentPage==1){
						list1.clear();
					}
					list1.addAll(bean.getData());
					if(adapter1==null){
						adapter1=new JobAdapter1(getActivity(), list1,2,"1");
						mListView.setAdapter(adapter1);
					}else{
						adapter1.notifyDataSetChanged();
					}
				}else{
					if(adapter1!=null){
						adapter1.setList1(list1);
						adapter1.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void onStart() {
				loading.show();
				loading.setCanceledOnTouchOutside(false);
			}
			@Override
			public void onFinish() {
				loading.dismiss();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}
			
		});
	}
	private void gethistory1(){
		AbRequestParams params=new AbRequestParams();
		params.put("companyId", AbSharedUtil.getInt(getActivity(), "companyId")+"");
		params.put("currentPage", currentPage+"");
		abHttpUtil.post("https://api.jobboard.example/laowu/gyb/gethisrequire", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Same tab-3 guard as gethistory2, but this variant parses ProjectDetails into
				// list.
				if(click!=3){
					return;
				}
				ProjectDetails bean=(ProjectDetails) AbJsonUtil.fromJson(content, ProjectDetails.class);
				if(bean.getStatus()){
					if(currentPage==1){
						list.clear();
					}
					list.addAll(bean.getData());
					if(adapter1==null){
						adapter1=new JobAdapter1(getActivity(), list,2);
						mListView.setAdapter(adapter1);
					}else{
						adapter1.notifyDataSetChanged();
					}
				}else{
					if(adapter1!=null){
						adapter1.setList(list);
						adapter1.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void onStart() {
				loading.show();
				loading.setCanceledOnTouchOutside(false);
			}
			@Override
			public void onFinish() {
				loading.dismiss();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}
			
		});
	}
	private void initdatas2(){
		// As for tab 1, type 2 uses the workerId request and every other type uses the companyId
		// one.
		if (AbSharedUtil.getInt(getActivity(), "type")==2) {
			gethistory2();
		}else{
			gethistory1();
		}
	}
	//意向申请
	private void initdatas1(){
		// The test here is inverted compared with the other tabs: type 1 uses companyId through
		// getinvite1, and every other type uses workerId through getinvite.
		if (AbSharedUtil.getInt(getActivity(), "type")==1) {
			getinvite1();
		}else{
			getinvite();
		}
	}
	private void getinvite(){
		AbRequestParams params=new AbRequestParams();
		params.put("workerId", AbSharedUtil.getInt(getActivity(), "workerId")+"");
		params.put("currentPage", currentPage+"");
		abHttpUtil.post("https://api.jobboard.example/laowu/gyb/getCompanyRequest",
				params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Tab-2 guard; this variant parses WorkDetails into list1 and builds adapter2 over
				// it.
				if(click!=2){
					return;
				}
				WorkDetails bean=(WorkDetails) AbJsonUtil.fromJson(content, WorkDetails.class);
				if(bean.getStatus()){
					if(currentPage==1){
						list1.clear();
					}
					list1.addAll(bean.getData());
					if(adapter2==null){
						adapter2=new JobAdapter2(getActivity(), list1,1,"");
						mListView.setAdapter(adapter2);
					}else{
						adapter2.notifyDataSetChanged();
					}
				}else{
					if(adapter2!=null){
						adapter2.setList1(list1);
						adapter2.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void onStart() {
				loading.show();
				loading.setCanceledOnTouchOutside(false);
			}
			@Override
			public void onFinish() {
				loading.dismiss();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}
			
		});
	}
	private void getinvite1(){
		AbRequestParams params=new AbRequestParams();
		params.put("companyId", AbSharedUtil.getInt(getActivity(), "companyId")+"");
		params.put("currentPage", currentPage+"");
		abHttpUtil.post("https://api.jobboard.example/laowu/gyb/getteamRequest",
				params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				
				// Tab-2 guard; this variant parses ProjectDetails into list and builds adapter2
				// over it.
				if(click!=2){
					return;
				}
				ProjectDetails bean=(ProjectDetails) AbJsonUtil.fromJson(content, ProjectDetails.class);
				if(bean.getStatus()){
					if(currentPage==1){
						list.clear();
					}
					list.addAll(bean.getData());
					if(adapter2==null){
						adapter2=new JobAdapter2(getActivity(), list,1);
						mListView.setAdapter(adapter2);
					}else{
						adapter2.notifyDataSetChanged();
					}
				}else{
					if(adapter2!=null){
						adapter2.setList(list);
						adapter2.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void onStart() {
				loading.show();
				loading.setCanceledOnTouchOutside(false);
			}
			@Override
			public void onFinish() {
				loading.dismiss();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}
			
		});
	}
	/**
	 * Resets all three tabs to the plain text colour and a transparent underline; callers then
	 * highlight the chosen tab.
	 */
	private void initcolor(){
		tv1.setTextColor(getResources().getColor(R.color.text_color));
		tv2.setTextColor(getResources().getColor(R.color.text_color));
		tv3.setTextColor(getResources().getColor(R.color.text_color));
		vi1.setBackgroundResource(R.color.transparent);
		vi2.setBackgroundResource(R.color.transparent);
		vi3.setBackgroundResource(R.color.transparent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes straight into list or list1, so the list picked here must be the one
		// the shown adapter was built on. For example, tapping the third row on tab 2 with type 1
		// sends list.get(2) as "info".
		if(click==2){
			Intent intent=new Intent(getActivity(), InviteActivity.class);
			if (AbSharedUtil.getInt(getActivity(), "type")==1) {
				intent.putExtra("info", list.get(position));
			}else{
				intent.putExtra("info", list1.get(position));
			}
			startActivity(intent);
		}else if(click==1){
			if (AbSharedUtil.getInt(getActivity(), "type")==2) {
				Intent intent=new Intent(getActivity(), ProjestDetailActivity.class);
				ProjectDetails pro=new ProjectDetails();
				pro=list.get(position);
				intent.putExtra("info", pro);
				startActivity(intent);
			}else{
				Intent intent=new Intent(getActivity(), WorkerDetailActivity.class);
				WorkDetails pro=new WorkDetails();
				pro=list1.get(position);
				intent.putExtra("info", pro);
				startActivity(intent);
			}
		}else{
			// On tab 3 the test is on type 1 rather than type 2, matching initdatas2, where type 2
			// fills list1.
			if (AbSharedUtil.getInt(getActivity(), "type")==1) {
				Intent intent=new Intent(getActivity(), ProjestDetailActivity.class);
				ProjectDetails pro=new ProjectDetails();
				pro=list.get(position);
				intent.putExtra("info", pro);
				startActivity(intent);
			}else{
				Intent intent=new Intent(getActivity(), WorkerDetailActivity.class);
				WorkDetails pro=new WorkDetails();
				pro=list1.get(position);
				intent.putExtra("info", pro);
				startActivity(intent);
			}
		}
		
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Only the page is reset here; the adapter stays, and page 1 replaces the active list's
		// rows when its response succeeds.
		currentPage=1;
		if(click==1){
			if(AbSharedUtil.getInt(getActivity(), "type")==2){
				getyx2();
			}else{
				getyx1();
			}
		}else if(click==3){
			if(AbSharedUtil.getInt(getActivity(), "type")==2){
				gethistory2();
			}else{
				gethistory1();
			}
		}else{
			if(AbSharedUtil.getInt(getActivity(), "type")==1){
				getinvite1();
			}else{
				getinvite();
			}
		}
		// Finish is called as soon as the request is posted, not from the response callback, so
		// the pull header closes before the data arrives.
		mAbPullToRefreshView.onHeaderRefreshFinish();
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is incremented before the fetch. For example, currentPage 1 becomes 2, page 2
		// is requested, and its rows are appended to the active list.
		currentPage++;
		if(click==1){
			if(AbSharedUtil.getInt(getActivity(), "type")==2){
				getyx2();
			}else{
				getyx1();
			}
		}else if(click==3){
			if(AbSharedUtil.getInt(getActivity(), "type")==2){
				gethistory2();
			}else{
				gethistory1();
			}
		}else{
			if(AbSharedUtil.getInt(getActivity(), "type")==1){
				getinvite1();
			}else{
				getinvite();
			}
		}
		// As with the header, the footer indicator is closed right after the request is posted
		// rather than when the new page arrives.
		mAbPullToRefreshView.onFooterLoadFinish();
	}
}
