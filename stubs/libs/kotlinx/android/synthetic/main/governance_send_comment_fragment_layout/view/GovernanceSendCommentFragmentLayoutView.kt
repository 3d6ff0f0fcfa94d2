/*
 * Stand-in for the view properties that the kotlin-android-extensions plugin (gone since Kotlin
 * 1.8) generated for layout governance_send_comment_fragment_layout, on its root view: each
 * looks its view up by id.
 */
package kotlinx.android.synthetic.main.governance_send_comment_fragment_layout.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.governancecomponent.R

val View.mainRc: RecyclerView get() = findViewById(R.id.mainRc)

val View.mainSwp: XHLSmartRefreshLayout get() = findViewById(R.id.mainSwp)
