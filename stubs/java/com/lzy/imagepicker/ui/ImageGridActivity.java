// Stand-in for lzy ImagePicker's com.lzy.imagepicker.ui.ImageGridActivity (not on Maven Central).
// Written from the app's use: started for a result, with EXTRAS_TAKE_PICKERS ("TAKE") to go
// straight to the camera; answers ImagePicker.RESULT_CODE_ITEMS with the chosen ImageItems under
// ImagePicker.EXTRA_RESULT_ITEMS. A plain grid of the images it is handed under
// ImagePicker.EXTRA_IMAGE_ITEMS or, without that extra, of the device's MediaStore images.
// Follows ImagePicker's multiMode, selectLimit, showCamera and crop settings.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_CAMERA = 1001;

    private ImagePicker picker;
    private ArrayList<ImageItem> images = new ArrayList<>();
    private ArrayList<ImageItem> selected = new ArrayList<>();
    private boolean takeMode;
    private Button btnOk;
    private GridView gridView;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        takeMode = getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false);
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button btnBack = new Button(this);
        btnBack.setText("返回");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(btnBack);
        if (picker.isShowCamera()) {
            Button btnCamera = new Button(this);
            btnCamera.setText("拍照");
            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicture();
                }
            });
            bar.addView(btnCamera);
        }
        btnOk = new Button(this);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        btnOk.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(btnOk);
        root.addView(bar);

        gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new GridAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadImages();
        updateOk();
        if (takeMode) {
            takePicture();
        }
    }

    @SuppressWarnings("unchecked")
    private void loadImages() {
        ArrayList<ImageItem> handed = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (handed != null) {
            images.addAll(handed);
        } else {
            // Every MediaStore image goes into one grid, newest first, with no folder list; the
            // library's grid also lets the user switch between image folders.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        ImageItem item = new ImageItem();
                        item.path = path;
                        images.add(item);
                    }
                }
                cursor.close();
            }
        }
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    private void onImageClick(ImageItem item) {
        if (!picker.isMultiMode()) {
            selected.clear();
            selected.add(item);
            finishWithResult();
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < picker.getSelectLimit()) {
            selected.add(item);
        } else {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        }
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        updateOk();
    }

    private void updateOk() {
        btnOk.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        btnOk.setEnabled(selected.size() > 0);
    }

    private void finishWithResult() {
        ArrayList<ImageItem> result = new ArrayList<>(selected);
        if (picker.isCrop() && !picker.isMultiMode() && result.size() == 1) {
            // The centre of the one chosen image is cut at once, with no crop screen; the library
            // instead opens its crop screen, where the user places the crop box before the result
            // comes back.
            String cropped = picker.cropImage(result.get(0).path, new File(getCacheDir(), "cropTemp"));
            if (cropped != null) {
                ImageItem item = new ImageItem();
                item.path = cropped;
                result.set(0, item);
            }
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void takePicture() {
        try {
            // No output file is given to the camera, so only a small thumbnail comes back; the
            // library's picker hands the camera a file and so returns the full-size photo.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (takeMode) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Without an output Uri the camera answers with a small Bitmap under "data".
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        String path = photo == null ? null : savePhoto(photo);
        if (path == null) {
            if (takeMode) {
                finish();
            }
            return;
        }
        ImageItem item = new ImageItem();
        item.path = path;
        selected.clear();
        selected.add(item);
        finishWithResult();
    }

    private String savePhoto(Bitmap photo) {
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Shows the file through the app's ImageLoader when one is set, else decodes it at about
     * the given size.
     */
    static void showImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().displayImage(activity, path, imageView, width, height);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
                ImageView iv = new ImageView(ImageGridActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(iv, new FrameLayout.LayoutParams(cellSize, cellSize));
                CheckBox cb = new CheckBox(ImageGridActivity.this);
                cb.setClickable(false);
                cb.setFocusable(false);
                cell.addView(cb, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
            }
            ImageItem item = images.get(position);
            showImage(ImageGridActivity.this, item.path, (ImageView) cell.getChildAt(0), cellSize, cellSize);
            CheckBox cb = (CheckBox) cell.getChildAt(1);
            cb.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
            cb.setChecked(selected.contains(item));
            return cell;
        }
    }
}
