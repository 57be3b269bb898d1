/*
 * Shows the details of one post. It reads the logged-in worker's name and id from shared
 * preferences and fetches the post whose id came in the intent. When the response arrives it fills
 * in the avatar, text, pictures, like state and comment list. Tapping the comment bar or an
 * existing comment opens a CommentPopupWindow; its sendComment callback adds the comment on screen
 * and then posts it to the server. Successful like, unlike and comment requests update the counts
 * here and post a MsgEvent.UpdateDynamicList on EventBus carrying the position taken from the
 * intent.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.DynamicInfo;
import com.zalrador.labour.popup.CommentPopupWindow;
import com.zalrador.labour.utils.DateUtil;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.utils.UTF2GBK;
import com.zalrador.labour.utils.Utils;
import com.zalrador.labour.utils.comment.adapter.NoticeCommentAdapter;
import com.zalrador.labour.view.MyListView;
import com.zalrador.labour.view.dynamic.ImageWatcher;
import com.zalrador.labour.view.dynamic.MessagePicturesLayout;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description : 动态详情页
 */
public class FriendsCircleDetailsActivity extends BaseActivity implements MessagePicturesLayout.Callback, ImageWatcher.OnPictureLongPressListener, CommentPopupWindow.OnSendCommentListener {

	@BindView(R.id.tv_back_topstyle1)
	TextView tvBack;
	@BindView(R.id.tv_title_topstyle1)
	TextView tvTitle;
	@BindView(R.id.i_avatar)
	ImageView iAvatar;
	@BindView(R.id.t_nickname)
	TextView tNickname;
	@BindView(R.id.t_time)
	TextView tTime;
	@BindView(R.id.t_content)
	TextView tContent;
	@BindView(R.id.l_pictures)
	MessagePicturesLayout lPictures;
	@BindView(R.id.tv_comment_count)
	TextView tvCommentCount;
	@BindView(R.id.iv_bottom_zan)
	ImageView ivBottomZan;
	@BindView(R.id.tv_bottom_zan)
	TextView tvBottomZan;
	@BindView(R.id.mlv_comment)
	MyListView mlvComment;
	@BindView(R.id.ll_comment)
	LinearLayout llComment;
	@BindView(R.id.ll_zan)
	LinearLayout llZan;
	@BindView(R.id.v_image_watcher)
	ImageWatcher vImageWatcher;
	@BindView(R.id.sv_dynamic_details)
	ScrollView mScrollView;
	private NoticeCommentAdapter commentAdapter;

	/**
	 * 动态的位置
	 */
	private int dynamicPos = -1;
	private CommentPopupWindow commentPopupWindow;
	private DynamicInfo dynamicInfo;

	/**
	 * 上次点击时间值
	 */
	private long mLasttime = 0;
	private long mLastCollect = 0;
	/**
	 * 消息是否是发布（广播）
	 */
	private int messageType = 0;
	private String workerName = "";
	/**
	 * onClick treats 0 as not allowed: with 0, comment and like taps only show a toast.
	 */
	private int workerId = 0;
	/**
	 * 是否点过赞
	 */
	private boolean isClickZan = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_circle_details);
		ButterKnife.bind(this);
		//该页面隐藏statusbar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		tvTitle.setText("详情");
		tvBack.setVisibility(View.VISIBLE);
		initDatas();

	}

	/**
	 * Must run after ButterKnife.bind in onCreate, because it touches bound views.
	 */
	private void initDatas() {
		workerName = AbSharedUtil.getString(this, "name");
		workerId = AbSharedUtil.getInt(this, "workerId");

		mlvComment.setFocusable(false);

		// If an extra is missing, its value is 0; a post id of 0 is still passed to
		// getDynamicDetails.
		dynamicPos = getIntent().getIntExtra("dynamicPos", 0);
		int dynmicId = getIntent().getIntExtra("dynamicId", 0);
		// dynamicInfo stays null until this request succeeds. A tap on comment or like before then
		// is ignored in onClick.
		getDynamicDetails(dynmicId);
	}

	/**
	 * Called only from the detail request's onSuccess, after dynamicInfo has been set to this same
	 * object. That order lets the comment click listener below read dynamicInfo.
	 */
	private void setDatas(DynamicInfo response) {

		lPictures.setCallback(this);
		// isTranslucentStatus is always false here, so the watcher always gets the status-bar
		// height. This matches the FLAG_TRANSLUCENT_STATUS set in onCreate.
		boolean isTranslucentStatus = false;
		vImageWatcher.setTranslucentStatus(!isTranslucentStatus ? Utils.calcStatusBarHeight(this) : 0);

		vImageWatcher.setErrorImageRes(R.mipmap.error_picture);
		vImageWatcher.setOnPictureLongPressListener(this);

		// The avatar is cropped to 150x150, cached on disk in every form Glide keeps, and replaced
		// by ic_user_icon if loading fails.
		Glide.with(this)
				.load(ImgUtils.setImgUrl(response.getUserPhoto()))
				.diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_user_icon)
				.override(150, 150)
				.centerCrop()
				.into(iAvatar);
		tNickname.setText(UTF2GBK.unicodeToUtf8(response.getWorkerName()));
		tTime.setText(DateUtil.getStringByFormat(response.getCreateDatetime(), "yyyy-MM-dd HH:mm"));
		// A count of 0 shows only the label. A count of 3 shows the label, two spaces and 3.
		tvCommentCount.setText(response.getCommenetCount() == 0 ? "评论" : "评论  " + String.valueOf(response.getCommenetCount()));

		if (StrUtil.isEmpty(response.getContent())) {
			tContent.setVisibility(View.GONE);
		} else {
			tContent.setVisibility(View.VISIBLE);
			tContent.setText(UTF2GBK.unicodeToUtf8(response.getContent()));
		}

		// A null or empty image list hides the picture grid entirely.
		if (response.getImageList() == null || response.getImageList().size() == 0) {
			lPictures.setVisibility(View.GONE);
		} else {
			lPictures.setVisibility(View.VISIBLE);
			lPictures.set(response.getImageList(), response.getImageList());
		}

		// A like count of 0 shows the word label instead of a number.
		tvBottomZan.setText(response.getPraiseCount() == 0 ? "赞" : String.valueOf(response.getPraiseCount()));

		// Needs a non-null praise list. The loop stops at the first entry whose userId matches the
		// logged-in worker.
		for (DynamicInfo.NoticePraiseVOsBean praise : response.getNoticePraiseVOs()) {
			if (praise.getUserId() == workerId) {
                /*当前登录用户是否点过赞*/
				isClickZan = true;
				break;
			}
		}
		// A liked post shows the pressed icon with red text; otherwise it shows the normal icon
		// with grey text.
		if (isClickZan) {
			ivBottomZan.setImageResource(R.mipmap.ic_zan_press);
			tvBottomZan.setTextColor(0xffFF4444);
		} else {
			ivBottomZan.setImageResource(R.mipmap.ic_zan_normal);
			tvBottomZan.setTextColor(0xff808080);
		}

		commentAdapter = new NoticeCommentAdapter(FriendsCircleDetailsActivity.this, response);
		mlvComment.setAdapter(commentAdapter);
		// A new popup is created on each tap of a comment, and this activity becomes its send
		// listener.
		commentAdapter.setCommentClickListener(new NoticeCommentAdapter.ICommentItemClickListener() {
			@Override
			public void onItemClick(int commentPosition) {
				DynamicInfo.NoticeCommentVOListBean item = dynamicInfo.getNoticeCommentVOList().get(commentPosition);
				// If the logged-in worker wrote the tapped comment, 0 is passed as the to-user id;
				// otherwise the comment's own toUserId is passed.
				commentPopupWindow = new CommentPopupWindow(FriendsCircleDetailsActivity.this, mlvComment, item.getNoticeId(), item.getUserId(), item.getWorkerName(), workerId == item.getUserId() ? 0 : item.getToUserId(), item.getToWorkerName());
				commentPopupWindow.setOnSendCommentListener(FriendsCircleDetailsActivity.this);
			}
		});
	}

	/**
	 * 获取动态详情
	 *
	 * @param dynamicId
	 */
	private void getDynamicDetails(int dynamicId) {
		// bindUntilEvent(DESTROY) stops delivery once the activity is destroyed, so setDatas never
		// runs on a finished screen. The request runs on the io scheduler and the result arrives
		// on the main thread.
		AppClient.getApiService().getDynamicDetails(dynamicId)
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SubscriberCallBack<DynamicInfo>() {
					@Override
					protected void onSuccess(DynamicInfo response) {
						dynamicInfo = response;
						setDatas(response);
					}
				});
	}

	/**
	 * All three ids reach this method through the view binding's debouncing listeners.
	 */
	@OnClick({R.id.tv_back_topstyle1, R.id.ll_comment, R.id.ll_zan})
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.tv_back_topstyle1:
				finish();
				break;
			case R.id.ll_comment:
				if (workerId == 0) {
					ToastUtils.showToast("只有工友可以操作！");
					return;
				}
				if (dynamicInfo == null) {
					return;
				}
				/*内容评论*/
				messageType = 0;

				// This bean only carries the popup's arguments. Both user ids are 0, and both
				// names are the post author's name.
				DynamicInfo.NoticeCommentVOListBean item = new DynamicInfo.NoticeCommentVOListBean();
				/*动态ID*/
				item.setNoticeId(dynamicInfo.getNoticeId());
				/*当前评论人ID*/
				item.setUserId(0);
				/*当前评论人姓名*/
				item.setWorkerName(dynamicInfo.getWorkerName());
				/*被评论人ID*/
				item.setToUserId(0);
				/*被评论人姓名*/
				item.setToWorkerName(dynamicInfo.getWorkerName());

				commentPopupWindow = new CommentPopupWindow(this, mlvComment, item.getNoticeId(), item.getUserId(), item.getWorkerName(), item.getToUserId(), item.getToWorkerName());
				commentPopupWindow.setOnSendCommentListener(this);
				break;
			case R.id.ll_zan:
				if (workerId == 0) {
					ToastUtils.showToast("只有工友可以操作！");
					return;
				}
				if (dynamicInfo == null) {
					return;
				}
				// For example, a tap 500 ms after the last accepted one returns here. mLasttime is
				// updated only for accepted taps, so the 700 ms window counts from the last
				// request sent.
				if (System.currentTimeMillis() - mLasttime < 700) {
					return;
				}
				mLasttime = System.currentTimeMillis();
				// isClickZan changes only when the server reports success, so the request chosen
				// here depends on the last confirmed state.
				if (isClickZan)
					/*取消赞*/
					delDynamicZan(workerId, dynamicInfo.getNoticeId());
				else
					/*赞*/
					addDynamicZan(workerId, dynamicInfo.getNoticeId());
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 图片点击
	 *
	 * @param imageView
	 * @param imageGroupList
	 * @param urlList
	 */
	@Override
	public void onThumbPictureClick(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList) {
		// Hides the system UI while the watcher is shown; onKeyDown makes it visible again.
		vImageWatcher.setSystemUiVisibility(View.INVISIBLE);
		vImageWatcher.show(imageView, imageGroupList, urlList);
	}

	@Override
	public void onPictureLongPress(ImageView imageView, String s, int i) {
	}

	/**
	 * Every key goes to the image watcher first. If the watcher handles it, the key is consumed,
	 * and the system UI is restored once mExitScalingRef reaches 0.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (vImageWatcher.handleBackPressed()) {
			if (vImageWatcher.mExitScalingRef == 0) {
				vImageWatcher.setSystemUiVisibility(View.VISIBLE);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called by the popup. The comment is added to dynamicInfo's list and shown before the server
	 * answers. The server receives the text after UTF2GBK.emojiConvert1, while the local copy
	 * keeps the raw text.
	 */
	@Override
	public void sendComment(int noticeId, int resultUserId, String resultNickName, String commentContent) {
		/*刷新评论列表*/
		DynamicInfo.NoticeCommentVOListBean noticeComment = new DynamicInfo.NoticeCommentVOListBean();
		noticeComment.setNoticeId(noticeId);
		noticeComment.setUserId(workerId);
		noticeComment.setToUserId(resultUserId);
		noticeComment.setToWorkerName(resultNickName);
		noticeComment.setCommentTime(System.currentTimeMillis());
		noticeComment.setCommentContent(commentContent);
		noticeComment.setWorkerName(workerName);

		dynamicInfo.getNoticeCommentVOList().add(noticeComment);
		// The adapter is still null only if setDatas has not run yet.
		if (commentAdapter == null) {
			commentAdapter = new NoticeCommentAdapter(FriendsCircleDetailsActivity.this, dynamicInfo);
			mlvComment.setAdapter(commentAdapter);
		} else {
			commentAdapter.setDatasource(dynamicInfo);
			commentAdapter.notifyDataSetChanged();
		}
		// runOnUiThread runs the scroll at once when already on the main thread; otherwise it
		// posts it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

		addDynamicComment(noticeId, workerId, resultUserId, UTF2GBK.emojiConvert1(commentContent));
	}

	/**
	 * 动态详情评论
	 *
	 * @param noticeId       动态ID
	 * @param userId         评论人ID
	 * @param resultUserId   被评论人ID
	 * @param commentContent 评论内容
	 */
	private void addDynamicComment(int noticeId, int userId, int resultUserId, String commentContent) {
		// The four fields go out as one JSON string in a single entry named gsonStr with media
		// type application/json.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userId", userId);
		jsonObject.addProperty("noticeId", noticeId);
		jsonObject.addProperty("commentContent", commentContent);
		jsonObject.addProperty("toUserId", resultUserId);

		String json = jsonObject.toString();
		Map<String, RequestBody> photos = new LinkedHashMap<>();
		photos.put("gsonStr", RequestBody.create(MediaType.parse("application/json"), json));

		AppClient.getApiService().addDynamicComment(photos)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SubscriberCallBack<Object>() {
					@Override
					protected void onSuccess(Object response) {

					}

					// This overrides onNext, not onSuccess, so it sees the status and info of both
					// success and failure replies after the base handling.
					@Override
					public void onNext(ResultResponse response) {
						super.onNext(response);
						if (response.status) {
                            /*广播添加动态评论*/
							dynamicInfo.setCommenetCount(dynamicInfo.getCommenetCount() + 1);
							// The count only goes up when the server confirms. For example, 2
							// becomes 3 and shows the label, two spaces and 3.
							tvCommentCount.setText("评论  " + (dynamicInfo.getCommenetCount() == 0 ? "" : dynamicInfo.getCommenetCount()));
							// Event type 0 carries the new comment count, with -1 in the
							// like-count slot.
							EventBus.getDefault().post(new MsgEvent.UpdateDynamicList(dynamicPos, 0, dynamicInfo.getNoticeId(), -1, dynamicInfo.getCommenetCount()));
						}
						// The server's info message is shown whether or not the status is true.
						ToastUtils.showToast(response.info);
					}
				});
	}

	/**
	 * 动态点赞
	 *
	 * @param userId
	 * @param noticeId
	 */
	private void addDynamicZan(int userId, int noticeId) {
		// Same JSON-in-gsonStr body as the comment request, with only userId and noticeId.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userId", userId);
		jsonObject.addProperty("noticeId", noticeId);

		String json = jsonObject.toString();
		Map<String, RequestBody> photos = new LinkedHashMap<>();
		photos.put("gsonStr", RequestBody.create(MediaType.parse("application/json"), json));


		AppClient.getApiService().addDynamicZan(photos)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SubscriberCallBack<Object>() {
					@Override
					protected void onSuccess(Object response) {

					}

					@Override
					public void onNext(ResultResponse response) {
						super.onNext(response);
						if (response.status) {
                            /*广播动态点赞*/
							isClickZan = true;
							dynamicInfo.setPraiseCount(dynamicInfo.getPraiseCount() + 1);
							tvBottomZan.setText(String.valueOf(dynamicInfo.getPraiseCount()));

							ivBottomZan.setImageResource(R.mipmap.ic_zan_press);
							tvBottomZan.setTextColor(0xffFF4444);

							// Event type 1 carries the new like count, with -1 in the
							// comment-count slot.
							EventBus.getDefault().post(new MsgEvent.UpdateDynamicList(dynamicPos, 1, dynamicInfo.getNoticeId(), dynamicInfo.getPraiseCount(), -1));
						}
						ToastUtils.showToast(response.info);
					}
				});
	}


	/**
	 * 动态取消点赞
	 *
	 * @param userId
	 * @param noticeId
	 */
	private void delDynamicZan(int userId, int noticeId) {
		// Unlike sends userId and noticeId as two separate entries holding plain number strings,
		// not the gsonStr JSON used for liking.
		Map<String, RequestBody> photos = new LinkedHashMap<>();
		photos.put("userId", RequestBody.create(MediaType.parse("application/json"), String.valueOf(userId)));
		photos.put("noticeId", RequestBody.create(MediaType.parse("application/json"), String.valueOf(noticeId)));


		AppClient.getApiService().cancelDynamicZan(photos)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SubscriberCallBack<Object>() {
					@Override
					protected void onSuccess(Object response) {

					}

					@Override
					public void onNext(ResultResponse response) {
						super.onNext(response);
						if (response.status) {
							isClickZan = false;


                            /*广播取消点赞*/
							int zanCount = 0;
							// The count is clamped so it never goes below 0. For example, 1
							// becomes 0 and the label is shown instead of a number.
							if (dynamicInfo.getPraiseCount() > 0) {
								zanCount = dynamicInfo.getPraiseCount() - 1;
							}
							dynamicInfo.setPraiseCount(zanCount);
							tvBottomZan.setText(zanCount == 0 ? "赞" : String.valueOf(zanCount));
							ivBottomZan.setImageResource(R.mipmap.ic_zan_normal);
							tvBottomZan.setTextColor(0xff666666);

							// The unlike event uses type 1 with a like count and the comment count
							// set to -1.
							EventBus.getDefault().post(new MsgEvent.UpdateDynamicList(dynamicPos, 1, dynamicInfo.getNoticeId(), zanCount, -1));
						}
						ToastUtils.showToast(response.info);
					}
				});
	}

}
