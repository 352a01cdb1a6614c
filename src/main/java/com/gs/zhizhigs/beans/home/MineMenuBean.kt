package com.gs.zhizhigs.beans.home

/**
 * One row of the Mine menu: a drawable resource id and the title that taps are dispatched by.
 */
class MineMenuBean {
    var icon: Int = 0
    var title: String = ""
}
