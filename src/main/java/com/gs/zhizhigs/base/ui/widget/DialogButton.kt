/*
 * Holds one dialog button's title, text colour and optional click action, which can be replaced.
 */
package com.gs.zhizhigs.base.ui.widget

data class DialogButton(val title:String,val textColor:Int,
                        var onClick:(()->Unit)?)
