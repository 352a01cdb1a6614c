/*
 * Shows one staff member's details from the AuditorBean passed in the launching intent under
 * STAFF_KEY. The department, position and phone rows are hidden when their value is null or empty.
 * Tapping the phone number asks for the CALL_PHONE permission before dialling.
 */
package com.gs.zhizhigs.oa.book

import android.Manifest
import android.os.Bundle
import android.view.View
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.ext.callPhone
import com.gs.zhizhigs.beans.oa.AuditorBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.oa.book.fragment.view.OABookStaffFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_oa_book_detail.*

class OABookDetailActivity : BaseActivity() {

    override fun setContentViewId(): Int = R.layout.activity_oa_book_detail

    private var staffBean: AuditorBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the extra is absent. Every read below uses safe calls, so in that case
        // the name shows blank and the other rows are hidden.
        staffBean = intent.getParcelableExtra(OABookStaffFragment.STAFF_KEY)
        initView()
    }

    private fun initView() {
        toolbar_bookDetail.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        bookDetail_name.text = staffBean?.userName ?: ""

        bookDetail_department_li.visibility = if (staffBean?.departmentName.isNullOrEmpty()) View.GONE else View.VISIBLE
        bookDetail_department.text = staffBean?.departmentName ?: ""

        bookDetail_position_li.visibility = if (staffBean?.positionName.isNullOrEmpty()) View.GONE else View.VISIBLE
        bookDetail_position.text = staffBean?.positionName ?: ""

        bookDetail_phone_li.visibility = if (staffBean?.phone.isNullOrEmpty()) View.GONE else View.VISIBLE
        bookDetail_phone.text = staffBean?.phone ?: ""
        bookDetail_phone.setOnClickListener {
            // Reads the phone again at click time and ignores an empty value, although the row is
            // already hidden in that case.
            val phoneNo = staffBean?.phone ?: ""
            if (phoneNo.isNotEmpty()) {
                call(phoneNo)
            }
        }
    }

    private fun call(phoneNo: String) {
        // requestEachCombined emits one combined result. The call is placed only when the
        // permission is granted, and a denial does nothing.
        RxPermissions(this).requestEachCombined(Manifest.permission.CALL_PHONE).subscribe {
            if (it.granted) {
                callPhone(phoneNo)
            }
        }
    }
}
