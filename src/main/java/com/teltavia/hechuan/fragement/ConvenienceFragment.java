package com.teltavia.hechuan.fragement;

import android.support.v4.app.Fragment;

/** Placeholder until the column pages are merged. */
public class ConvenienceFragment extends Fragment {
}
