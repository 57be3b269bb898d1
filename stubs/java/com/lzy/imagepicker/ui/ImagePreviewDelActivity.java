// Stand-in for lzy ImagePicker's com.lzy.imagepicker.ui.ImagePreviewDelActivity (not on Maven
// Central). Written from the app's use: started for a result with the chosen ImageItems under
// ImagePicker.EXTRA_IMAGE_ITEMS and the one to show under EXTRA_SELECTED_IMAGE_POSITION; on back
// it answers ImagePicker.RESULT_CODE_BACK with the items left under EXTRA_IMAGE_ITEMS. A plain
// screen: one image at a time (a tap shows the next), a delete button and a back button.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> images;
    private int current;
    private TextView tvTitle;
    private ImageView imageView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        current = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button btnBack = new Button(this);
        btnBack.setText("返回");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.addView(btnBack);
        tvTitle = new TextView(this);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button btnDel = new Button(this);
        btnDel.setText("删除");
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        bar.addView(btnDel);
        root.addView(bar);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images.size() > 0) {
                    // A tap steps to the next image and wraps to the first after the last; the
                    // library's preview screen pages through the images by swiping.
                    current = (current + 1) % images.size();
                    show();
                }
            }
        });
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        show();
    }

    private void show() {
        if (images.isEmpty()) {
            tvTitle.setText("0/0");
            imageView.setImageDrawable(null);
            return;
        }
        if (current < 0 || current >= images.size()) {
            current = 0;
        }
        tvTitle.setText((current + 1) + "/" + images.size());
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        ImageGridActivity.showImage(this, images.get(current).path, imageView, width, height);
    }

    private void deleteCurrent() {
        if (images.isEmpty()) {
            return;
        }
        images.remove(current);
        if (images.isEmpty()) {
            onBackPressed();
            return;
        }
        if (current >= images.size()) {
            current = images.size() - 1;
        }
        show();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }
}
