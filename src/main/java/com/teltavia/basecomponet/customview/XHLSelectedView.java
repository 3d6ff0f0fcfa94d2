package com.teltavia.basecomponet.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A filter or sort choice: shows its name, red while selected, black otherwise.
 */
public class XHLSelectedView extends TextView {

    public XHLSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setName(String name) {
        setText(name);
    }

    /** Selects the view ({@code true}) or clears it. */
    public void doFocusOrBlur(boolean focus) {
        setSelected(focus);
        setTextColor(focus ? Color.RED : Color.BLACK);
    }
}
