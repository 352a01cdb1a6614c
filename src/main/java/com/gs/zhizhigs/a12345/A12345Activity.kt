/*
 * Shows a list of A12345Bean rows in a RecyclerView inside a swipe-to-refresh layout and loads
 * them through A12345Presenter, which answers through updateDataList, showErrorDialog, showLoading
 * and hideLoading. The isMine intent extra limits the request to the current user's id. Tapping a
 * row opens the detail screen with that bean. The add button sets isRefresh, so onResume reloads
 * the list once when the user comes back. The adapter holds the same data list, so new results are
 * copied into it in place and then the adapter is notified.
 */
package com.gs.zhizhigs.a12345

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gs.zhizhigs.R
import com.gs.zhizhigs.a12345.add.A12345AddActivity
import com.gs.zhizhigs.a12345.detail.A12345DetailActivity
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.a12345.GetA12345ListRequestBean
import com.gs.zhizhigs.beans.home.A12345Bean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.home.widget.A12345Adapter
import org.jetbrains.anko.startActivity

class A12345Activity :BaseActivity(),A12345Contract.ParentView{

    companion object {
        /**
         * Boolean intent extra key; true limits the request to the current user.
         */
        const val isMine_key = "isMine"
    }

    lateinit var mPresenter: A12345Contract.Presenter
    /**
     * Read once in onCreate; stays false when there are no extras or the key is absent.
     */
    private var isMine = false
    /**
     * The adapter is given this same instance, so updateDataList clears and refills it instead of
     * replacing it.
     */
    private val data: ArrayList<A12345Bean> = ArrayList()
    private var adapter: A12345Adapter? = null
    /**
     * Set when the add screen is opened and consumed in onResume, so exactly one reload happens on
     * return.
     */
    private var isRefresh = false

    override fun getPresenter(): A12345Contract.Presenter = mPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        if (null != bundle) {
            //获取传递数据
            isMine = bundle.getBoolean(isMine_key,false)
        }
        // Must run before initView, because initView calls getA12345List, which uses the lateinit
        // mPresenter.
        mPresenter = A12345Presenter(this)
        initView()
    }

    override fun notifyNetWorkError(isOk: Boolean) {
    }

    @SuppressLint("RestrictedApi")
    private fun initView() {

        findViewById<CustomToolBar>(R.id.toolbar_A12345).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })


        adapter = A12345Adapter(data,object :IViewItemClickListener{
            override fun onItemClick(position: Int, `object`: Any) {
                val bean = `object` as A12345Bean
                // The clicked bean is handed to the detail screen under its key.
                startActivity<A12345DetailActivity>(A12345DetailActivity.A12345_Key to bean)
            }

        })
        findViewById<RecyclerView>(R.id.A12345_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.A12345_recycler).adapter = adapter

        findViewById<SwipeRefreshLayout>(R.id.A12345_refresh).setColorSchemeResources(R.color.primary_bg_red)
        findViewById<SwipeRefreshLayout>(R.id.A12345_refresh).setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getA12345List()
            }
        })
        findViewById<FloatingActionButton>(R.id.A12345_add).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                isRefresh = true
                startActivity<A12345AddActivity>()
            }
        })

        // setRefreshing does not fire onRefresh, so the spinner is shown by hand and the first
        // load is started directly.
        findViewById<SwipeRefreshLayout>(R.id.A12345_refresh).setRefreshing(true)
        getA12345List()
    }

    private fun getA12345List(){
        val bean :GetA12345ListRequestBean
        // With isMine the userID comes from the current user and is null when no user info is
        // held; otherwise userID keeps the bean's default.
        if(isMine){
            bean = GetA12345ListRequestBean()
            bean.userID = userInfo.currentUserInfo?.id
        }else{
            bean = GetA12345ListRequestBean()
        }

        mPresenter.get12345List(bean)
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_a12345
    }

    override fun updateDataList(list: ArrayList<A12345Bean>?) {
        // The spinner stops on every callback, including failures. A null or empty list returns
        // early and keeps the old rows, so a refresh that yields 0 items still shows the previous
        // ones.
        findViewById<SwipeRefreshLayout>(R.id.A12345_refresh).setRefreshing(false)
        if(null == list || list.size == 0){
            return
        }
        data.clear()
        data.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    override fun showErrorDialog(msg: String) {
        val error = Error()
        error.message = msg
        openErrorDialog(error)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        if(isRefresh) {
            // Cleared first so later resumes, such as returning from the detail screen, do not
            // reload.
            isRefresh = false
            findViewById<SwipeRefreshLayout>(R.id.A12345_refresh).setRefreshing(true)
            getA12345List()
        }
    }

}
