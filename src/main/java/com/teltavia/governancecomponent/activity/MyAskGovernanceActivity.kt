/*
 * Screen with two tabs titled from titleArr, backed by a ViewPager. onCreate inflates the layout,
 * then initTabAndVp reads mAdapter. The mAdapter getter builds the adapter on first use from
 * getFragments(), which obtains each page fragment from Router by path string. Fragments are added
 * in the same order as the titles, so page n lines up with title n.
 */
package com.teltavia.governancecomponent.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.blankj.utilcode.util.ObjectUtils
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.base.FragmentViewPagerAdapter
import com.teltavia.governancecomponent.R
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.my_ask_governance_activity_layout.*

/**
 * 我问政的页面
 */
class MyAskGovernanceActivity : BaseActivity(){

    //adapter
    var mAdapter: FragmentViewPagerAdapter? = null
        get() {
            // Built on first read and cached. Assigning null makes the next read build a new
            // adapter.
            if (field == null) {
                field = FragmentViewPagerAdapter(supportFragmentManager , getFragments())
            }
            return field
        }

    //tab的数组
    private val titleArr = arrayOf("我的问政" , "问政评论")


    private var fragments : MutableList<Fragment> = mutableListOf()

    
    private fun getFragments()
            : MutableList<Fragment>{
        // Fragments are created only while the list is empty, so later calls return the same
        // instances.
        if(ObjectUtils.isEmpty(fragments)){
            //懒加载Fragment  调用fragment逻辑
            fragments = mutableListOf()
            // A null result from navigate() is skipped, so no null is ever put in the list.
            var fragment = Router.with("governance.myaskfragment")
                            .navigate()
            fragment?.let{
                fragments.add(it)
            }

            fragment = Router.with("governance.comment")
                    .navigate()
            fragment?.let{
                fragments.add(it)
            }

           
        }
        return fragments
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_ask_governance_activity_layout)
        // Called after setContentView, because mainVp and slideTab are synthetic view references
        // into the inflated layout.
        initTabAndVp()
    }

    /**
     * 初始化Tab和vp
     */
    private fun initTabAndVp(){
        mainVp.adapter = mAdapter
        // The tab strip is bound after the pager has its adapter, and it receives the titles in
        // page order.
        slideTab.setViewPager(
                mainVp
                ,titleArr)
    }

}
