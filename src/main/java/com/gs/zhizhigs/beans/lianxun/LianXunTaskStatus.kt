package com.gs.zhizhigs.beans.lianxun

/**
 * Whether the current segment of a patrol is running. DEFAULT is 0, the value a new
 * LianXunMyDetailSpBean starts with.
 */
enum class LianXunTaskStatus(var value: Int) {
    TASKSTATUS_DEFAULT(0),
    TASKSTATUS_DOING(1)
}
