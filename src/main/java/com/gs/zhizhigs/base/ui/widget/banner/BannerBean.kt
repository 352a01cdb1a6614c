/*
 * One banner item holding its img string, null until set.
 */
package com.gs.zhizhigs.base.ui.widget.banner

class BannerBean {
    var img: String? = null
}
