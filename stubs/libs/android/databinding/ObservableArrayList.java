package android.databinding;

import java.util.ArrayList;

/**
 * Stand-in for the support-era data-binding ObservableArrayList (its runtime library is not
 * served): a plain ArrayList, as AppExtension.kt only builds and fills one.
 */
public class ObservableArrayList<T> extends ArrayList<T> {
}
