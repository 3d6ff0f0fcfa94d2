/*
 * Activity that only inflates the rank layout in onCreate; it keeps no state and wires no views or
 * data.
 */
package com.teltavia.governancecomponent.activity

import android.os.Bundle
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.governancecomponent.R

class GovernanceRankActivity : BaseActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.governance_rank_activity_layout)
    }
}
