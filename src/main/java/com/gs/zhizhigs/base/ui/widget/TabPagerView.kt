/*
 * Hosts a ViewPager of fragments under a scrollable TabLayout, configured through chained with...
 * calls and built only when create() runs. Styling is read from XML attributes at construction,
 * falling back to the companion defaults. A caller sets the tab list, an optional tab view factory
 * and the FragmentManager, then calls create(). create() inflates the layout, attaches the adapter
 * and then links the tabs to the pager. Each TabViewPagerBean gives both a tab's label and its
 * page's fragment.
 */
package com.gs.zhizhigs.base.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gs.zhizhigs.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.px2sp
import org.jetbrains.anko.sp

class TabPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    // the style attribute is not forwarded; the base view always gets 0
    FrameLayout(context, attrs, 0) {

    private lateinit var root: View
    private lateinit var vp: ViewPager
    private lateinit var tl: TabLayout
    /**
     * Must be set through withFragmentLoader before create(), because initViewPager reads it and
     * an unset lateinit throws.
     */
    lateinit var fragmentManager: FragmentManager

    private var tvTextColor = 0
    private var tvTextSize = 0
    private var tablayoutHeight = 0
    private var indecatorHeight = 0
    private var indecatorColor = 0

    private var customTabView: ((TabViewPagerBean) -> View)? = null
    private var tvBgColor = 0
    private var tabLayoutBg = 0

    companion object {
        const val DEFAULT_TV_TEXT_COLOR_ID = android.R.color.black
        const val DEFAULT_TV_TEXT_SIZE = 13f
        const val DEFAULT_INDICATOR_COLOR = Color.RED
        const val DEFAULT_INDICATOR_HEIGHT = 5

        const val DEFAULT_TV_BG_COLOR = Color.TRANSPARENT
        const val DEFAULT_TABLAYOUT_HEIGHT = 40
        const val DEFAULT_TABLAYOUT_BG = R.color.primary_bg_white

        const val MOVABLE_COUNT = 6
    }


    /**
     * Kotlin runs property initializers and init blocks in declaration order. Every field
     * handleTypedArray writes must therefore be declared above this block, or its own initializer
     * would overwrite the value read here.
     */
    init {
        handleTypedArray(attrs)
    }

    /**
     * When attrs is null, as when built in code, every field takes its default.
     */
    private fun handleTypedArray(attrs: AttributeSet?) {
        attrs.apply {
            val typedArray = context.obtainStyledAttributes(this, R.styleable.TabPagerView)
            tvBgColor = typedArray.getColor(R.styleable.TabPagerView_btvp_tabTextBgColor, DEFAULT_TV_BG_COLOR)
            // Kept as a resource id rather than a colour because initTabLayout loads it with
            // getColorStateList, so it may name a colour state list.
            tvTextColor = typedArray.getResourceId(R.styleable.TabPagerView_btvp_tabTextColor, DEFAULT_TV_TEXT_COLOR_ID)
            tvTextSize = typedArray.getDimensionPixelSize(R.styleable.TabPagerView_btvp_tabTextSize, sp(DEFAULT_TV_TEXT_SIZE))
            tablayoutHeight = typedArray.getDimensionPixelSize(R.styleable.TabPagerView_btvp_tabLayoutHeight, dip(DEFAULT_TABLAYOUT_HEIGHT))
            indecatorHeight = typedArray.getDimensionPixelSize(R.styleable.TabPagerView_btvp_indiacatorHeight, dip(DEFAULT_INDICATOR_HEIGHT))
            indecatorColor = typedArray.getColor(R.styleable.TabPagerView_btvp_indiacatorColor, DEFAULT_INDICATOR_COLOR)
            tabLayoutBg = typedArray.getColor(R.styleable.TabPagerView_btvp_tabLayoutBg, resources.getColor(DEFAULT_TABLAYOUT_BG))

            typedArray.recycle()
        }
    }

    /**
     * The adapter reads this list on each call; tab views are built in create() and again in
     * notifyDataSetChanged().
     */
    private var tabDateList: MutableList<TabViewPagerBean> = mutableListOf()
    fun create() {
        initView()
    }

    interface PageViewLoaderInterface<T : Fragment> {
        fun createView(context: Context, position: Int): T
    }

    fun withTabDateList(list: MutableList<TabViewPagerBean>): TabPagerView {
        tabDateList = list
        return this
    }

    fun withCustomeTabView(view: (TabViewPagerBean) -> View): TabPagerView {
        customTabView = view
        return this
    }

    fun withFragmentLoader(fragmentManager: FragmentManager): TabPagerView {
        this.fragmentManager = fragmentManager
        return this
    }

    private fun initView() {
        root = LayoutInflater.from(context).inflate(R.layout.layout_tab_pager_view, this, true)
        vp = root.findViewById(R.id.vp)
        tl = root.findViewById(R.id.tl)
        // The ViewPager must be set up first: setupWithViewPager creates one tab per adapter page,
        // and the loop in initTabLayout relies on those tabs existing.
        initViewPager()
        initTabLayout()

    }




    private fun initViewPager() {
        vp.adapter = TabViewPagerAdapter(fragmentManager)

    }

    private fun initTabLayout() {
        val params = LinearLayout.LayoutParams(MATCH_PARENT, tablayoutHeight)
        tl.layoutParams = params
        tl.tabMode = TabLayout.MODE_SCROLLABLE
        tl.setSelectedTabIndicatorColor(indecatorColor)
        tl.setSelectedTabIndicatorHeight(dip(2))
        tl.setupWithViewPager(vp)
        tl.setScrollPosition(vp.currentItem, 0f, false)
        tl.setBackgroundColor(tabLayoutBg)

        for ((index, value) in tabDateList.iterator().withIndex()) {
            val tab = tl.getTabAt(index)
            // When a factory is set, it replaces the default TextView entirely, so the text
            // colour, size and background attributes do not apply to it.
            val textView: View = customTabView?.invoke(value) ?: TextView(context).apply {
                val textParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                isSelected = true
                gravity = Gravity.CENTER
                text = value.des
                setTextColor(resources.getColorStateList(tvTextColor))
                // tvTextSize is in pixels but textSize takes sp, so it is converted back. The 13sp
                // default, turned into pixels by sp() and back by px2sp, gives 13 again.
                textSize = px2sp(tvTextSize).toFloat()
                setBackgroundColor(tvBgColor)
                layoutParams = textParams
                setLines(1)
            }
            tab?.apply {
                // customView must be assigned first. The TabLayout then puts the view inside its
                // tab container, and only after that does parent return the container resized
                // here. Read earlier, parent would be null and the cast would throw.
                customView = textView
                val container = textView.parent as ViewGroup
                container.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    .apply {
                        weight = 1f
                        setMargins(dip(16), 0, dip(16), 0)
                        gravity=Gravity.CENTER
                    }
            }

        }

    }

    private inner class TabViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment
            // for that position yet, so the bean's fragment is used when its page is first
            // created.
            return tabDateList[position].fragment
        }

        override fun getCount(): Int {
            return tabDateList.size
        }
    }


    fun notifyDataSetChanged() {
        // The adapter is notified first so the linked TabLayout rebuilds its tabs for the new
        // count. initTabLayout then puts the tab views back on the new tabs. create() must have
        // run before, or the lateinit pager throws.
        vp.adapter?.notifyDataSetChanged()
        initTabLayout()
    }
}
