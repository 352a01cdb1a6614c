/*
 * Guide screen that pages through the drawables in imageRes with a ViewPager. GuideAdapter builds
 * the pages from that list, and a page-change listener toggles guide_goHome. The button is shown
 * only while the final page is selected and hidden on every other page.
 */
package com.gs.zhizhigs.base.demo

import android.os.Bundle
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.gs.zhizhigs.R
import kotlinx.android.synthetic.main.activity_fang_xun_upload.*
import me.yokeyword.fragmentation.SupportActivity

/**
 *
 * 引导页
 */
class GuideActivity : SupportActivity() {

    /**
     * Each entry becomes one guide page, so the number of entries sets both the page count and
     * which index counts as last.
     */
    private val imageRes = arrayListOf<Int>(
          R.drawable.icon_oa
        , R.drawable.icon_oa
        , R.drawable.icon_oa
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fang_xun_upload)
        initView()
    }

    private fun initView() {
        // The adapter is kept in a local so the listener below can read its count.
        val adapter = GuideAdapter(supportFragmentManager, imageRes)
        guide_pager.adapter = adapter

        guide_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // With three images the count is 3, so only position 2 shows the button.
                // Visibility changes only here, when a page is selected.
                if (position == adapter.count -1) {
                    guide_goHome.visibility = Button.VISIBLE
                } else {
                    guide_goHome.visibility = Button.GONE
                }
            }

        })
        guide_goHome.setOnClickListener {
        }
    }
}
