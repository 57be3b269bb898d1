package com.zalrador.labour.utils.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.utils.ImgUtils;

/**
 * One banner page of the newer home pages. They pass the banner images as stored (a full address
 * or a server path), so the address is completed through ImgUtils here.
 */
public class NetworkImageHolderView2 implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context)
                .load(ImgUtils.setImgUrl(data))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.em_empty_photo)
                .into(imageView);
    }
}
