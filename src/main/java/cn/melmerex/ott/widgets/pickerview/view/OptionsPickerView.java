/*
 * The Builder collects the settings, and build() inflates the layout at once. It then finds the
 * wheel, hands the root to the CustomListener and, in dialog mode, wraps the root in a Dialog.
 * setPicker then fills the wheel, show and dismiss attach or detach the root (or the dialog), and
 * returnData reads the wheel's current value. The picker keeps its Builder, so the option and
 * cyclic settings are read later, when setPicker and returnData run.
 */
package cn.melmerex.ott.widgets.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import cn.telrotix.grand.R;
import cn.melmerex.ott.widgets.pickerview.listener.CustomListener;
import cn.melmerex.ott.widgets.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A picker with one wheel of options, in the caller's layout (setLayoutRes; it must hold a
 * NumberPicker with the id options1). Shown at the bottom of the activity, or as a dialog.
 * returnData tells the listener the wheel's position; the second and third options, which this
 * picker has no wheels for, are passed back as setSelectOptions gave them.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    /**
     * build() needs setLayoutRes to have been called, since the constructor inflates
     * builder.layoutRes and nothing else sets it.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        /**
         * option1 is where setPicker opens the wheel; option2 and option3 are only echoed back by
         * returnData.
         */
        private int option1;
        private int option2;
        private int option3;
        private boolean cyclic;
        private boolean dialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        /** Whether the wheel wraps around (only the first applies: there is one wheel). */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic = cyclic1;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final View root;
    private final NumberPicker wheel;
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        // Inflated without a parent, so the layout root's own layout params are dropped; show()
        // supplies its own in the activity case.
        root = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        wheel = root.findViewById(R.id.options1);
        // Keeps the NumberPicker's inner text field from taking focus, so the value changes by
        // scrolling, not by typing.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Runs before the Dialog exists, so the listener's wiring is in place whichever way the
        // picker is shown.
        if (builder.customListener != null) {
            builder.customListener.customLayout(root);
        }
        if (builder.dialog) {
            dialog = new Dialog(builder.context);
            dialog.setContentView(root);
        }
    }

    /** The options the wheel shows, opening on the selected one. */
    public void setPicker(List<T> options) {
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            T option = options.get(i);
            texts[i] = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        // Cleared first because NumberPicker needs its texts array to be as long as its range, so
        // the old texts must not meet the new max value.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still leaves a range of 0..0, with no texts set; 5 options give 0..4.
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) {
            wheel.setDisplayedValues(texts);
        }
        wheel.setWrapSelectorWheel(builder.cyclic);
        // Clamped to the last option: option1 7 with 3 options opens on index 2.
        wheel.setValue(Math.min(builder.option1, wheel.getMaxValue()));
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (root.getParent() == null) {
            // Without a dialog the context must be an Activity, and the root goes full width at
            // the bottom of its content frame. The parent check keeps a second show() from adding
            // the root twice, which addView would reject.
            ViewGroup content = ((Activity) builder.context).findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : root.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Tells the listener the option the wheel is on. */
    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(wheel.getValue(), builder.option2, builder.option3, root);
        }
    }
}
