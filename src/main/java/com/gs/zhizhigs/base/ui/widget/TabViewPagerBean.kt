/*
 * Pairs a tab's label with the fragment shown on its page.
 */
package com.gs.zhizhigs.base.ui.widget

import androidx.fragment.app.Fragment

class TabViewPagerBean(var des:String, var fragment: Fragment)
