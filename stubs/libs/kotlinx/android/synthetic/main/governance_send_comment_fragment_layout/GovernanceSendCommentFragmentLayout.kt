/*
 * Stand-in for the view properties that the kotlin-android-extensions plugin (gone since Kotlin
 * 1.8) generated for layout governance_send_comment_fragment_layout: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.governance_send_comment_fragment_layout

import android.support.v4.app.Fragment
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.governancecomponent.R

val Fragment.mainSwp: XHLSmartRefreshLayout get() = view!!.findViewById(R.id.mainSwp)
