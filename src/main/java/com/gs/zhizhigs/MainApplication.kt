/*
 * On creation, opens the shared Realm database, assigns the global user info, records the screen
 * size and registers the app-status helper; onTerminate closes the database and unregisters the
 * helper. The X5 kernel setup in initTBS runs only when it is called, and it writes to userInfo,
 * so it needs onCreate to have finished first.
 */
package com.gs.zhizhigs

import com.gs.zhizhigs.base.base.BaseApplication
import com.gs.zhizhigs.base.util.AppStatusHelper
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.data.UserInfo
import com.gs.zhizhigs.data.userInfo
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import io.realm.Realm
import io.realm.RealmConfiguration

class MainApplication : BaseApplication() {

  /**
   * Pixel dimensions are captured once at startup and stay 0 if displayMetrics is null.
   */
  var screenHeight: Int = 0
  var screenWidth: Int = 0
  lateinit var appStatus: AppStatusHelper

  override fun onCreate() {
    super.onCreate()
    instance = this

    log("********MainApplication gsDB数据库初始化********")
    // Realm.init must run before getInstance; this configuration deletes gsDB.realm instead of
    // migrating it when the schema changes.
    Realm.init(this)
    gsDBManager = Realm.getInstance(
        RealmConfiguration.Builder()
            .deleteRealmIfMigrationNeeded()
            .name("gsDB.realm")
            .build()
    )

    log("********MainApplication 用户信息初始化********")
    userInfo = UserInfo.instance

    getScreenSize()

    appStatus = AppStatusHelper.instance
    appStatus.register(this)
  }

  private fun getScreenSize() {
    val dm = resources.displayMetrics
    if (dm != null) {
      screenHeight = dm.heightPixels
      screenWidth = dm.widthPixels
    }
  }

  fun initTBS() {
    log("********MainApplication TBS X5内核初始化********")
    //非wifi下，允许下载内核
    QbSdk.setDownloadWithoutWifi(true)
    //TBS SDK初始化
    QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
      override fun onCoreInitFinished() {
        // 内核初始化完成
      }

      override fun onViewInitFinished(isX5: Boolean) {
        //x5内核初始化完成的回调：true表示x5内核，false表示系统内核
        log("********MainApplication TBS onViewInitFinished：$isX5********")
        userInfo.x5State = isX5
      }
    })
    QbSdk.setTbsListener(object : TbsListener {
      override fun onDownloadFinish(i: Int) {
      }

      override fun onInstallFinish(i: Int) {
      }

      override fun onDownloadProgress(i: Int) {
      }
    })
  }
  override fun onTerminate() {
    super.onTerminate()
    gsDBManager.close()
    appStatus.unregister(this)
  }

  companion object {
    /**
     * Assigned at the start of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: MainApplication
      private set
  }
}
