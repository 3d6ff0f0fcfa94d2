package com.teltavia.hechuan.fragement;

import android.support.v4.app.Fragment;

/** The main screen's former home page; it declares a field of this type and never sets it. */
public class HomePagerFragement extends Fragment {
}
