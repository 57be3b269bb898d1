/*
 * Shows friend entries (photo, name, work type) in a RecyclerView and lets the user send an
 * add-friend request from each row's button. The list reference passed to the constructor is
 * stored as is, so the owning screen and set() both change the rows in place. A button tap
 * enqueues a Retrofit request through addFriend and then, without waiting for the reply, reports
 * the position through ButtonInterface. A non-null reply shows the server's message and hides that
 * button.
 */
package com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.IntentToWorker.IntentWorkerAdapter;
import com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends.AddWorkerFriendsBean.DataBean.FriendListBean.ListBean;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddWorkerFriendAdapter extends RecyclerView.Adapter<AddWorkerFriendAdapter.MyViewHolder> implements View.OnClickListener {

    private final Context context;
    /**
     * Holds the caller's list object itself. The caller's later clear/addAll calls plus
     * notifyDataSetChanged are what refresh the rows.
     */
    private final List<ListBean> friendList;
    /**
     * Optional. When null, a button tap only sends the add request.
     */
    private ButtonInterface buttonInterface;
    /**
     * Typed with IntentWorkerAdapter's listener interface, not the OnRecyclerViewItemClickListener
     * declared at the bottom of this class.
     */
    public IntentWorkerAdapter.OnRecyclerViewItemClickListener mOnItemClickListener1 = null;

    public AddWorkerFriendAdapter(Context context, List<AddWorkerFriendsBean.DataBean.FriendListBean.ListBean> workerList) {
        this.context = context;
        this.friendList = workerList;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface; }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_addworkerfriends, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        // The MyViewHolder constructor runs first, so this replaces the toast listener it set on
        // the same itemView.
        vh.itemView.setOnClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        final ListBean mData = friendList.get(i);
        //给list中的点击事件返回点击tag
        myViewHolder.btn_addFriend.setTag(i);
        // Holders are recycled and a successful add hides the button. Resetting it to VISIBLE
        // keeps a reused row from showing up without a button.
        myViewHolder.btn_addFriend.setVisibility(View.VISIBLE);
        myViewHolder.btn_addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only enqueues the request. The interface call below runs right away, before any
                // reply has arrived.
                addFriend(context, mData.getFriendId(), myViewHolder.btn_addFriend);
                if (buttonInterface != null) {
                    //将position 参数返回接口中
                    buttonInterface.onclick(v, i);
                }
            }
        });

        // The photo field may hold several comma-separated entries, and only the first is loaded:
        // "a.jpg,b.jpg" gives "a.jpg". An empty field passes "" to ImgUtils.setImgUrl, and a
        // failed load shows the qiuzhizhe11 mipmap. The image is cropped to 400x400 and then drawn
        // as a circle.
        Glide.with(context).load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto()) ? "" : mData.getWorkerPhoto().split(",")[0]))
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.qiuzhizhe11).override(400, 400).centerCrop().transform(new GlideCircleTransform(context))
                .into(myViewHolder.iv_workerPhoto);
        myViewHolder.tv_workerr_name.setText(mData.getWorkerName());
        // Concatenating with "" turns the value into text whatever its type.
        myViewHolder.tv_gongzhong.setText("" + mData.getWorkTypeName());
    }

    /**
     * Adds a worker as a friend of the logged-in worker (stored under "workerId"), as this list's and
     * the fellow villagers' add buttons do. friendServerType is sent as the string "2", the same value
     * the list query in AddWorkerFriends uses.
     */
    public static void addFriend(final Context context, String frWorkerId, final View button) {
        // The logged-in worker's id is read as an int from shared preferences and sent as a
        // string.
        String workerId = String.valueOf(AbSharedUtil.getInt(context, "workerId"));
        String friendServerType = String.valueOf(2);
        AppClient.getApiService().get_addWorkerFriend(workerId, frWorkerId, friendServerType).enqueue(new Callback<AddWorkerFriendSuccessBean>() {
            @Override
            public void onResponse(Call<AddWorkerFriendSuccessBean> call, Response<AddWorkerFriendSuccessBean> response) {
                // Retrofit gives a null body for non-2xx replies. Then nothing is shown and the
                // button stays, so the user can tap again.
                if (response.body() == null) {
                    return;
                }
                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                // Hides the button for any non-null body, whatever the message text says.
                button.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<AddWorkerFriendSuccessBean> call, Throwable t) {}
        });
    }

    /**
     * A non-static inner class, so the constructor's listener can reach the adapter's context.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_workerPhoto;
        TextView tv_workerr_name;
        TextView tv_jobYear;
        TextView tv_salaray;
        TextView tv_gongzhong;
        TextView tv_inJob;
        TextView tv_area;
        LinearLayout ll_worker;
        Button btn_addFriend;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            iv_workerPhoto = (ImageView) itemView.findViewById(R.id.iv_workerPhoto);
            tv_workerr_name = (TextView) itemView.findViewById(R.id.tv_workerr_name);
            tv_jobYear = (TextView) itemView.findViewById(R.id.tv_jobYear);
            tv_salaray = (TextView) itemView.findViewById(R.id.tv_salaray);
            tv_gongzhong = (TextView) itemView.findViewById(R.id.tv_gongzhong);
            tv_inJob = (TextView) itemView.findViewById(R.id.tv_inJob);
            tv_area = (TextView) itemView.findViewById(R.id.tv_area);
            ll_worker = (LinearLayout) itemView.findViewById(R.id.ll_worker);
            btn_addFriend = (Button) itemView.findViewById(R.id.btn_addFriend);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "哈哈哈呵呵", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    /**
     * 刷新数据
     */
    public void set(List<ListBean> dataList) {
        // Clearing comes first, so passing the adapter's own list would leave it empty.
        this.friendList.clear();
        // A null list just empties the rows.
        if (dataList != null) {
            this.friendList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {  return friendList.size(); }

    @Override
    public void onClick(View view) {
        // The position is read from the clicked view's tag and cast to int.
        if (mOnItemClickListener1 != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener1.onItemClick(view, (int) view.getTag());
        }

    }

    public void setOnItemClickListener(IntentWorkerAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener1 = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the add button and its bound position after the add request has been enqueued.
     */
    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
