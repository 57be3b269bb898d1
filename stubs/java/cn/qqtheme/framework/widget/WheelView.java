// Stand-in for AndroidPicker's cn.qqtheme.framework.widget.WheelView (not on Maven Central).
// Written from the app's calls (the age_choice layout): setItems(String[], int), setTextSize(int),
// setDividerConfig(DividerConfig), setOnItemSelectListener(OnItemSelectListener). A NumberPicker
// showing the items; turning it to an item calls onSelected with the item's index.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {

    private OnItemSelectListener onItemSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectListener != null) {
                    onItemSelectListener.onSelected(newVal);
                }
            }
        });
    }

    public void setItems(String[] items, int index) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items.length > 0 ? items : null);
        setWrapSelectorWheel(false);
        setValue(index);
    }

    /**
     * size is in sp.
     */
    public void setTextSize(int size) {
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
    }

    public void setDividerConfig(DividerConfig config) {
        if (config != null && config.thick > 0) {
            setSelectionDividerHeight((int) config.thick);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public interface OnItemSelectListener {

        void onSelected(int index);
    }

    public static class DividerConfig {

        private float ratio;
        private int alpha = 255;
        private float thick;

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }
    }
}
