/*
 * Stand-in for the view properties that the kotlin-android-extensions plugin (gone since Kotlin
 * 1.8) generated for layout my_ask_governance_activity_layout: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.my_ask_governance_activity_layout

import android.app.Activity
import android.support.v4.view.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.teltavia.governancecomponent.R

val Activity.mainVp: ViewPager get() = findViewById(R.id.mainVp)

val Activity.slideTab: SlidingTabLayout get() = findViewById(R.id.slideTab)
