/*
 * SwitchCompat that reports changes through its own one-argument listener and exposes its state
 * through isSwitchOpen.
 */
package com.welvotec.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch whose listener is told only the new state.
 */
public class EaseSwitchButton extends SwitchCompat {

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSwitchOpen() {
        return isChecked();
    }

    /**
     * Takes the nested interface rather than CompoundButton's, so this is an overload that sits
     * beside the inherited setter and does not replace it.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The wrapper drops the button argument and passes on only the new checked state.
        super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(isChecked));
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
