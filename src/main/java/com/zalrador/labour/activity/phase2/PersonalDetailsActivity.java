/*
 * Shows one worker's profile, passed in as the serializable extra workerDetails. When that extra
 * is present, the screen first reports the read to the server. On success it posts an
 * UpdateProjectReadCount event with type 1 and the worker id, so the list screen can raise its
 * count. Work type names come from a JSON catalogue stored in shared preferences under
 * workTypeJson and are matched against the ids in the worker's workTypeId string. The other fields
 * fill text views, and the photo is loaded as a circle.
 */
package com.zalrador.labour.activity.phase2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.Jineng;
import com.zalrador.labour.bean.WorkerCompanyBean;
import com.zalrador.labour.global.MyApplication;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalDetailsActivity extends AppCompatActivity {

    @BindView(R.id.tv_back_topstyle1)
    TextView tvBack;
    @BindView(R.id.tv_title_topstyle1)
    TextView tvTitle;
    @BindView(R.id.iv_personal_info_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_personal_info_name)
    TextView tvName;
    @BindView(R.id.iv_personal_info_auth)
    ImageView ivAuth;
    @BindView(R.id.tv_personal_info_linker)
    TextView tvLinker;
    @BindView(R.id.tv_personal_info_phone)
    TextView tvPhone;
    @BindView(R.id.tv_personal_info_other)
    TextView tvOther;
    @BindView(R.id.tv_personal_info_desc)
    TextView tvDesc;
    @BindView(R.id.tv_personal_info_project)
    TextView tvProject;
    private WorkerCompanyBean.WorkerListBean workerDetails = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("工人详情");
        // The key matches the one ManagerTalentActivity puts. If the extra is absent this gives
        // null, and showData then fills nothing.
        workerDetails = (WorkerCompanyBean.WorkerListBean) getIntent().getSerializableExtra("workerDetails");
        showData(workerDetails);
    }

    private void showData(WorkerCompanyBean.WorkerListBean workerDetails) {
        if (workerDetails != null) {
            addRentReadCount(workerDetails.getWorkerId());
            // workType is always null at this point, so the catalogue is parsed from shared
            // preferences on every call.
            Jineng workType = null;
            if (null == workType) {
                String s = AbSharedUtil.getString(MyApplication.applicationContext, "workTypeJson");
                workType = (Jineng) AbJsonUtil.fromJson(s, Jineng.class);
            }
            List<String> ss = new ArrayList<>();
            // Collects the names of catalogue entries whose id appears among the ids split from
            // workTypeId on runs of non-digits, for example "3,12" gives "3" and "12".
            for (Jineng j : workType.getData()) {
                // The match compares whole ids in the worker's workTypeId string, so an id such
                // as 1 does not match inside 12.
                if (Arrays.asList(workerDetails.getWorkTypeId().split("\\D+")).contains(String.valueOf(j.getWorkTypeId()))) {
                    ss.add(j.getWorkTypeName());
                }
            }
            // Requests a 200 by 200 image with a circle transform and caches it on disk with the
            // ALL strategy. The user icon is shown while it loads and if it fails.
            Glide.with(ivIcon.getContext())
                    .load(ImgUtils.setImgUrl(workerDetails.getWorkerPhoto()))
                    .override(200,200)
                    .placeholder(R.mipmap.ic_user_icon)
                    .error(R.mipmap.ic_user_icon)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(ivIcon.getContext())})
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivIcon);
            tvName.setText(workerDetails.getWorkerName());
            // Strips the brackets from List.toString: a list of A and B prints as "[A, B]" and
            // becomes "A, B". An empty list prints as "[]" and becomes an empty string.
            tvLinker.setText(ss.toString().substring(1, ss.toString().length() - 1));
            tvPhone.setText(workerDetails.getUserTel());
            // Sex 0 shows 女 and any other value shows 男, giving for example "男 | 30岁 | city |
            // 工作5年".
            tvOther.setText((workerDetails.getWorkerSex() == 0 ? "女" : "男") + " | " + workerDetails.getWorkerAge() + "岁 | " + workerDetails.getServiceCity()
                    + " | 工作" + workerDetails.getWorkingYears() + "年");
            tvDesc.setText(workerDetails.getSelfDesc());
            tvProject.setText(workerDetails.getDoProject());
        }
    }


    @OnClick(R.id.tv_back_topstyle1)
    public void onViewClicked() {
        finish();

    }


    /**
     * id is final so the callback can put it in the event. Only onSuccess is overridden, so the
     * event is posted only when the call succeeds.
     */
    private void addRentReadCount(final int id) {
        AppClient.getApiService().addPersonalReadCount(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {
                        EventBus.getDefault().post(new MsgEvent.UpdateProjectReadCount(1, id));
                    }
                });
    }
}
