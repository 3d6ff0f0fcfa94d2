package com.teltavia.hechuan.activity.fourpage;

import com.teltavia.hechuan.activity.secondpage.MenuRowTab;

/** Tab 4: the columns of menu row 4. */
public class F4_fourf extends MenuRowTab {

    @Override
    protected int menuRow() {
        return 3;
    }
}
