package com.welvotec.lib.view.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An amount input: digits with at most two decimals; other input is refused.
 */
public class MaskNumberEditText extends AppCompatEditText {

    public MaskNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }});
    }

    /**
     * The number as typed, without a trailing point; "" when empty.
     */
    public String getRealNumber() {
        String text = getText() == null ? "" : getText().toString().trim();
        return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
    }
}
