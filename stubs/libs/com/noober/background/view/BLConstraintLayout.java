/*
 * Stand-in for BackgroundLibrary's BLConstraintLayout (com.noober.background), which is not
 * served here: a plain ConstraintLayout. It reads none of the library's bl_ attributes, so its
 * layouts give it an ordinary android:background.
 */
package com.noober.background.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class BLConstraintLayout extends ConstraintLayout {
    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
