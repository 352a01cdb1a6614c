/*
 * Shows one page of a three-page guide: an image plus three dots, with the dot for this page drawn
 * as selected. Call setImage before the view is created, because onCreateView only reads the
 * stored position and resId when it builds the view. A position other than 0, 1 or 2 matches no
 * branch, so all three dots keep the images the layout gives them.
 */
package com.gs.zhizhigs.base.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.gs.zhizhigs.R

import me.yokeyword.fragmentation.SupportFragment

import org.jetbrains.anko.imageResource

class GuideFragment : SupportFragment() {

    private var position: Int = 0
    private var resId: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_guide, container, false)
        val image = view.findViewById<ImageView>(R.id.guide_image)
        val dot1 = view.findViewById<ImageView>(R.id.guide_dot_1)
        val dot2 = view.findViewById<ImageView>(R.id.guide_dot_2)
        val dot3 = view.findViewById<ImageView>(R.id.guide_dot_3)
        // A resId of 0 means no image was set, so the layout's own image is left in place.
        if (resId != 0) image.imageResource = resId
        // Highlight the dot matching this page
        when (position) {
            0 -> {
                dot1.imageResource = R.drawable.selected_dot
                dot2.imageResource = R.drawable.no_selected_dot
                dot3.imageResource = R.drawable.no_selected_dot
            }
            1 -> {
                dot1.imageResource = R.drawable.no_selected_dot
                dot2.imageResource = R.drawable.selected_dot
                dot3.imageResource = R.drawable.no_selected_dot
            }
            2 -> {
                dot1.imageResource = R.drawable.no_selected_dot
                dot2.imageResource = R.drawable.no_selected_dot
                dot3.imageResource = R.drawable.selected_dot
            }
        }
        return view
    }

    /**
     * This only stores the values. A view that already exists is not redrawn, so the call must
     * come before onCreateView runs.
     */
    fun setImage(resId: Int, position: Int) {
        this.resId = resId
        this.position = position
    }
}
