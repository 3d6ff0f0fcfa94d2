/*
 * Shows two comment lists in a ViewPager under a tab strip and keeps the selected tab and page in
 * step. initView fills the adapter with two fragments from the router route
 * "governance.comment.detail", one for type "1" and one for type "2". It then labels the tabs with
 * the titles in that same order. Selecting a tab moves the pager, and swiping a page moves the
 * tab, so either control drives the other.
 */
package com.teltavia.governancecomponent.fragment

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.base.FragmentViewPagerAdapter
import com.teltavia.governancecomponent.R
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.governance_comment_fragment_layout.*

class GovernanceCommentFragment : BaseFragment() {
    // Built from childFragmentManager on first read, so the safe call in initView always receives
    // an adapter.
    var mVpAdapter: FragmentViewPagerAdapter? = null
        get() {
            if (field == null) {
                field = FragmentViewPagerAdapter(childFragmentManager)
            }
            return field
        }
    private val titleArrs: List<String> = listOf("发出的评论", "收到的评论")

    // Built on first use in initView; the !! throws if the router returns no fragment for either
    // type.
    private val fragments: ArrayList<Fragment> by lazy {
        arrayListOf(
            Router.with("governance.comment.detail")
                .putString("type", "1").navigate()!!,
            Router.with("governance.comment.detail")
                .putString("type", "2").navigate()!!
        )
    }

    override fun getLayoutId(): Int = R.layout.governance_comment_fragment_layout

    override fun initView() {
        mVpAdapter?.setFragments(fragments)
        mainVp.adapter = mVpAdapter //给ViewPager设置适配器
        mainTab.setTabData(titleArrs.toTypedArray())
        mainTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mainVp.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {

            }

        })
        mainVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mainTab.currentTab = position


            }
        })
    }

    override fun loadData() {

    }

}
