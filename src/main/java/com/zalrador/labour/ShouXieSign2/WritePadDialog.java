/*
 * Lets the user sign with a finger and return the drawing. onCreate places a PaintView in the
 * layout's frame and wires three buttons. The PaintView gets its white bitmap only in
 * onSizeChanged, once laid out. Each stroke builds up in a Path while the finger moves and is
 * painted into the bitmap when the finger lifts. OK asks hasDrawn before passing that bitmap to
 * the listener, and Clear repaints the bitmap white without closing.
 */
package com.zalrador.labour.ShouXieSign2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalrador.labour.R;

/**
 * A signature pad: the user draws with a finger, "Clear" wipes the pad and "OK" hands the drawing
 * (a Bitmap on white) to the DialogListener and closes. An untouched pad hands nothing back.
 */
public class WritePadDialog extends Dialog {

    /**
     * Receives the bitmap only from the OK button; Cancel and an empty pad never call it.
     */
    private final DialogListener dialogListener;
    /**
     * Stays null until onCreate runs, so the button handlers, which exist only after onCreate,
     * always see it set.
     */
    private PaintView paintView;

    public WritePadDialog(Context context, DialogListener dialogListener) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView: Android refuses a window feature request once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.write_pad_dialog);
        FrameLayout frame = (FrameLayout) findViewById(R.id.fl_write_pad);
        // The pad is built in code and fills the frame from the layout.
        paintView = new PaintView(getContext());
        frame.addView(paintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The pad is as wide as the screen allows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button btnOk = (Button) findViewById(R.id.btn_write_pad_ok);
        Button btnClear = (Button) findViewById(R.id.btn_write_pad_clear);
        Button btnCancel = (Button) findViewById(R.id.btn_write_pad_cancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // False both for an untouched pad and for a view that was never given a size, so
                // no empty or null bitmap is passed on; the dialog still closes.
                if (paintView.hasDrawn()) {
                    // Passes the same Bitmap object the pad paints on, since getBitmap returns the
                    // field itself.
                    dialogListener.refreshActivity(paintView.getBitmap());
                }
                dismiss();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only wipes the drawing; the dialog stays open.
                paintView.clear();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so an OnCancelListener set on the dialog also
                // runs; the listener gets nothing.
                cancel();
            }
        });
    }

    /**
     * Draws the finger's path in black onto a white bitmap the size of the view.
     */
    private static class PaintView extends View {

        /**
         * One Paint serves both the live preview in onDraw and the commit into the bitmap, so a
         * stroke looks the same before and after the finger lifts.
         */
        private final Paint paint = new Paint();
        /**
         * Holds only the stroke in progress; it is reset once that stroke is copied into the
         * bitmap.
         */
        private final Path path = new Path();
        private Bitmap bitmap;
        private Canvas bitmapCanvas;
        /**
         * Set by any move or lift, including a plain tap; cleared by clear() and whenever a new
         * bitmap is made.
         */
        private boolean drawn = false;

        PaintView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // Six density-independent pixels turned into real pixels, e.g. a density of 2.0 gives
            // a 12-pixel stroke.
            paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(Color.BLACK);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Bitmap.createBitmap throws on a zero width or height, which a view can report before
            // layout.
            if (w > 0 && h > 0) {
                // A new size discards the old drawing, so drawn is reset to match the blank
                // bitmap.
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
                bitmapCanvas.drawColor(Color.WHITE);
                drawn = false;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Before the first size there is no bitmap, and only the live stroke is shown.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            // The stroke in progress is drawn on top of the committed strokes.
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(x, y);
                    // Marks the pad as used only once the path has a segment, not on touch-down
                    // alone.
                    drawn = true;
                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(x, y);
                    // A tap with no movement still reaches here, so it counts as drawing.
                    drawn = true;
                    if (bitmapCanvas != null) {
                        // With no bitmap yet the stroke is lost when the path resets below;
                        // hasDrawn also checks the bitmap for that case.
                        bitmapCanvas.drawPath(path, paint);
                    }
                    // Without the reset, onDraw would draw the committed stroke again and the next
                    // stroke would join onto it.
                    path.reset();
                    break;
                // Other actions, such as a cancelled gesture, leave the path as it is and commit
                // nothing.
                default:
                    break;
            }
            invalidate();
            // Returning true keeps the view receiving the MOVE and UP events of the gesture that
            // began with DOWN.
            return true;
        }

        boolean hasDrawn() {
            // Needs both a stroke and a bitmap to hand back.
            return drawn && bitmap != null;
        }

        Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * The path reset drops a stroke still in progress, and the white fill wipes the committed
         * ones.
         */
        void clear() {
            path.reset();
            if (bitmapCanvas != null) {
                bitmapCanvas.drawColor(Color.WHITE);
            }
            drawn = false;
            invalidate();
        }
    }
}
