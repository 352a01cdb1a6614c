/*
 * Screen that lists supervision items with pull-to-refresh and opens each item for editing or
 * viewing. It creates EffSuperTodoPresenter and asks it for the list. The reply comes back through
 * updateDataList, which refills the same ArrayList the adapter holds. The current user's
 * isEffSuperBean flag decides both which list is fetched and which screen a tap opens. After a tap
 * opens another screen, the next onResume fetches the list again.
 */
package com.gs.zhizhigs.effsupervision.todo

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.beans.effsupervision.EffSuperBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperGetListRequestBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.IViewItemClickListener
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.effsupervision.detail.EffSuperDetailActivity
import com.gs.zhizhigs.effsupervision.edit.EffSuperEditActivity

class EffSuperTodoActivity : BaseActivity(), EffSuperTodoContract.ParentView{
    private var adapter: EffSuperListAdapter? = null
    private var data: ArrayList<EffSuperBean> = ArrayList()
    private var isRefresh = false
    lateinit var mPresenter: EffSuperTodoContract.Presenter
    override fun getPresenter(): EffSuperTodoContract.Presenter  = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before initView runs, because initView ends by fetching through
        // mPresenter, and reading a lateinit field that is still unset throws.
        mPresenter = EffSuperTodoPresenter(this)
        initView()
    }

    private fun initView(){
        findViewById<CustomToolBar>(R.id.toolbar_effSuperTodo).setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }

        })
        adapter = EffSuperListAdapter(data,object: IViewItemClickListener{
            override fun onItemClick(position: Int, bean: Any) {
                (bean as EffSuperBean).run {
                    val intent: Intent
                    // Users whose isEffSuperBean is not 1 always get the edit screen. Flagged
                    // users get the edit screen only for items whose impUserId matches their id,
                    // and the detail screen for every other item. The tapped item is passed as the
                    // extra.
                    when {
                        userInfo.currentUserInfo?.isEffSuperBean != 1 -> {
                            //非super 跳转type处理界面
                            intent = Intent(this@EffSuperTodoActivity, EffSuperEditActivity::class.java)
                            intent.putExtra(EffSuperEditActivity.EFFSUPERBEAN_EDIT_KEY,this)
                        }
                        this.impUserId == userInfo.currentUserInfo?.id->{
                            //跳转type处理界面
                            intent = Intent(this@EffSuperTodoActivity, EffSuperEditActivity::class.java)
                            intent.putExtra(EffSuperEditActivity.EFFSUPERBEAN_EDIT_KEY,this)

                        }
                        else -> {
                            //跳转详情界面
                            intent = Intent(this@EffSuperTodoActivity, EffSuperDetailActivity::class.java)
                            intent.putExtra(EffSuperDetailActivity.EFFSUPERBEAN_Detail_KEY,this)
                        }
                    }
                    startActivity(intent)
                    // Marks the list for a reload when this screen resumes after the opened screen
                    // closes.
                    isRefresh = true
                }

            }
        })
        findViewById<RecyclerView>(R.id.effSuperTodo_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.effSuperTodo_recycler).adapter = adapter
        findViewById<SwipeRefreshLayout>(R.id.effSuperTodo_refresh).run {
            setColorSchemeResources(R.color.primary_bg_red)
            setOnRefreshListener(object:SwipeRefreshLayout.OnRefreshListener{
                override fun onRefresh() {
                    getEffSuperList()
                }
            })
            // Setting isRefreshing from code shows the spinner for the first load below without
            // calling onRefresh, so the list is fetched only once here.
            isRefreshing = true
        }

        getEffSuperList()

    }


    /**
     * Users without the flag ask for type 1 with their id and name filled in, or 0 and an empty
     * name when no user info is loaded. Flagged users ask for type 0 with an empty request.
     */
    private fun getEffSuperList(){
        val request = EffSuperGetListRequestBean()
        if (userInfo.currentUserInfo?.isEffSuperBean != 1) {
            request.impUserId = userInfo.currentUserInfo?.id ?: 0
            request.impUserName = userInfo.currentUserInfo?.userName ?: ""
            mPresenter.getEffSuperList(1, request)
        } else {
            mPresenter.getEffSuperList(0, request)
        }
    }


    override fun updateDataList(list: ArrayList<EffSuperBean>?) {
        // The spinner stops on every reply; a null list leaves the old rows on screen, and an
        // empty one clears them (the last item was just completed).
        findViewById<SwipeRefreshLayout>(R.id.effSuperTodo_refresh).run {
            isRefreshing = false
        }
        list?.run{
            // Refills the same list instance the adapter was given, so notifyDataSetChanged is
            // enough.
            data.clear()
            data.addAll(list)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun showErrorDialog(msg: String) {
        var e = Error()
        e.message = msg
        openErrorDialog(e)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first means one return triggers one fetch. The flag is false on the
        // first resume after onCreate, which has already fetched.
        if(isRefresh){
            isRefresh = false
            findViewById<SwipeRefreshLayout>(R.id.effSuperTodo_refresh).run {
                isRefreshing = true
                getEffSuperList()
            }
        }
    }

    override fun notifyNetWorkError(isOk: Boolean) {

    }
    override fun setContentViewId(): Int = R.layout.activity_eff_super_todo


}
