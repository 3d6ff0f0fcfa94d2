package com.teltavia.hechuan.activity.threepage;

import android.os.Bundle;

import com.teltavia.hechuan.activity.secondpage.MenuRowTab;

/** Tab 3: the columns of menu row 3. The main screen hands it the activity results. */
public class F3_threef extends MenuRowTab {
    public static F3_threef instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int menuRow() {
        return 2;
    }
}
