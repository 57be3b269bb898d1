package com.zalrador.labour.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrador.labour.R;

/**
 * The choice between the camera and the gallery for a picture, shown at the bottom of the window
 * as soon as it is made. The choice goes to the OnSelectPicLinstener set afterwards; "Cancel" or a
 * tap outside only closes it.
 */
public class SelectPicTypePop extends PopupWindow implements View.OnClickListener {

    public interface OnSelectPicLinstener {
        void usePhoto();

        void useGallery();
    }

    private OnSelectPicLinstener onSelectPicLinstener;

    /**
     * parent is any view of the activity's window; it only anchors the popup to that window.
     */
    public SelectPicTypePop(Activity activity, View parent) {
        super(activity);
        // Inflated without a parent, so the size comes from setWidth and setHeight below.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_select_pic_type, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Older Android only closes a popup on an outside touch if it has a background; 0 makes it
        // transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.tv_select_pic_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_select_pic_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_select_pic_cancel).setOnClickListener(this);
        // Shown from the constructor; a listener set right after still gets the choice, as onClick
        // reads the field at click time.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setOnSelectPicLinstener(OnSelectPicLinstener listener) {
        this.onSelectPicLinstener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every button closes the popup, Cancel too, even when no listener is set.
        dismiss();
        int id = v.getId();
        if (onSelectPicLinstener == null) {
            return;
        }
        // Cancel matches neither id, so it only closes the popup.
        if (id == R.id.tv_select_pic_camera) {
            onSelectPicLinstener.usePhoto();
        } else if (id == R.id.tv_select_pic_gallery) {
            onSelectPicLinstener.useGallery();
        }
    }
}
