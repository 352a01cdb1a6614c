package com.gs.zhizhigs.beans.lianxun

/**
 * The segment of a patrol being carried out. The value is kept only on the device
 * (LianXunMyDetailSpBean.currentTask), so it just has to be distinct and non-empty: "" means no
 * segment is known yet.
 */
enum class LianXunTaskType(var value: String) {
    /** 定点巡逻: one segment from the start through the waypoints to the end. */
    DINDIAN("DINDIAN"),
    /** 全镇巡逻, morning. */
    SHANG("SHANG"),
    /** 全镇巡逻, afternoon. */
    XIA("XIA"),
    /** 全镇巡逻, night (patrol type 5 only). */
    YE("YE")
}
