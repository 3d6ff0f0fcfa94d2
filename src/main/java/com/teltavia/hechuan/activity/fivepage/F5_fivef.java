package com.teltavia.hechuan.activity.fivepage;

import com.teltavia.hechuan.activity.secondpage.MenuRowTab;

/** Tab 5: the columns of menu row 5. */
public class F5_fivef extends MenuRowTab {

    @Override
    protected int menuRow() {
        return 4;
    }
}
