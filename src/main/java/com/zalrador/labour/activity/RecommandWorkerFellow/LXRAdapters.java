/*
 * Shows RenYuan entries in a ListView as rows with a picture, name and phone number. Row views are
 * reused through the MyViewHH holder kept in each view's tag. Tapping a row's linn area reads the
 * position from its tag and starts Log, passing the person's uid as the "uid" extra.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.activity.RecommandWorkerFellow.model.RenYuan;

import java.util.List;

public class LXRAdapters extends BaseAdapter implements View.OnClickListener {
    /**
     * The image name is appended directly to this prefix; for example, "a.jpg" becomes the prefix
     * followed by "a.jpg".
     */
    public String IMGHOST = "https://images.example/Public/images/img/m_";
    Context context;
    private final MyBitmapUtils myBitmapUtils;
    private View v;
    List<RenYuan> list;
    public LXRAdapters(List<RenYuan>list , Context context){
        this.list=list;
        this.context=context;
        //创建工具类

        myBitmapUtils = new MyBitmapUtils(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHH hh;
        // A new row is inflated, its views are found, the click listener is attached once and the
        // holder is stored. A reused row only fetches its holder.
        if (view==null){
         hh=new MyViewHH();
          view=View.inflate(context,R.layout.lxr_item,null);
            hh.iv_image = (ImageView) view.findViewById(R.id.image);
            hh.tv_name = (TextView)view.findViewById(R.id.name);
            v = (View) view.findViewById(R.id.view);
            hh.tv_phone = (TextView)view.findViewById(R.id.phone);
            hh.linn = (LinearLayout)view.findViewById(R.id.linn);
            hh.linn.setOnClickListener(this);
            view.setTag(hh);
        }else{
            hh = (MyViewHH) view.getTag();
        }
        // recycled rows must carry the current position
        hh.linn.setTag(i);
        if (i==0){
            v.setVisibility(View.GONE);
        }
        // Only names ending in "jpg", ".jpeg" or ".png" are loaded from IMGHOST. Anything else,
        // such as "xxx", shows the default author drawable. The image field must not be null.
        if (list.get(i).getImage().endsWith("jpg")||list.get(i).getImage().endsWith(".jpeg")||list.get(i).getImage().endsWith(".png")){
            myBitmapUtils.display(hh.iv_image,IMGHOST+list.get(i).getImage());
        }else {
            hh.iv_image.setImageDrawable( context.getResources().getDrawable(R.mipmap.author));
        }
        hh.tv_name.setText(list.get(i).getName());
        hh.tv_phone.setText(list.get(i).getPhone());
        return view;
    }

    @Override
    public void onClick(View view) {
        // The tag is the position written in getView, so it matches the row currently shown.
        int i=(Integer)view.getTag();
        switch (view.getId()){
            case R.id.linn:
                 Intent intent=new Intent(context, Log.class);
                intent.putExtra("uid",list.get(i).getUid());
                context.startActivity(intent);
                break;
        }

    }

    class MyViewHH{
        ImageView iv_image;
        TextView tv_phone;
        TextView tv_name;
        LinearLayout linn;
    }
}
