/*
 * Stand-in for the view properties that the kotlin-android-extensions plugin (gone since Kotlin
 * 1.8) generated for layout governance_comment_fragment_layout: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.governance_comment_fragment_layout

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.teltavia.governancecomponent.R

val Fragment.mainVp: ViewPager get() = view!!.findViewById(R.id.mainVp)

val Fragment.mainTab: SegmentTabLayout get() = view!!.findViewById(R.id.mainTab)
