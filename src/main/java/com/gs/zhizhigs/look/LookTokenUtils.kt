package com.gs.zhizhigs.look

import com.gs.zhizhigs.base.base.gSon
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.beans.home.EZAccessTokenBean
import com.gs.zhizhigs.data.userInfo
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * Fetches and closes over the network on new background threads, so callers never block and get
 * nothing back directly.
 */
object LookTokenUtils {

    /**
     * Address of the Ezviz open API; a setting, so that a run can point it at a stand-in.
     */
    private val openApiUrl: String
        get() = System.getProperty("zhizhigs.ezviz_open_url") ?: "https://open.ys7.com/"

    /**
     * Returns at once; a fresh token lands in the cached user info later, when the worker thread
     * finishes.
     */
    fun getToken() {
        val ezAccessToken = userInfo.ezAccessToken

        // Skip the request while the cached token is still valid
        if (ezAccessToken.accessToken.isNotBlank()){
            // expireTime is compared against System.currentTimeMillis, so it is held in epoch
            // milliseconds.
            if (ezAccessToken.expireTime > System.currentTimeMillis())
                return
        }
        val thread = Thread(Runnable {
            val bodyRequest = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"),
                ""
            )
            val request = Request.Builder()
                .url("${openApiUrl}api/lapp/token/get?appKey=YOUR_APP_KEY&appSecret=YOUR_APP_SECRET")
                .post(bodyRequest)
                .build()

            // execute() blocks until the response arrives, which is why this runs on its own
            // thread. Offline or refused, the cached token stays as it was.
            val responseSource = try { OkHttpClient().newCall(request).execute() } catch (e: IOException) { return@Runnable }
            if (!responseSource.isSuccessful) return@Runnable
            else {

                responseSource.body()?.let {
                    val data = JSONObject(it.string())

                    val code = data.optString("code") ?: ""
                    // The API reports status as the string "200"; any other code leaves the cached
                    // token unchanged.
                    if (code != "200") return@Runnable

                    val obj = data.optJSONObject("data")
                    // A missing "data" object also leaves the cache as it was.
                    obj?.let {
                        val result = gSon.fromJson(
                            obj.toString(),
                            EZAccessTokenBean::class.java
                        )
                        userInfo.ezAccessToken = result

                        log("+++++++, time:${result.expireTime}, current:${System.currentTimeMillis()}, compare:${result.expireTime > System.currentTimeMillis()}++++++++++")

                    }

                }
            }
        })
        thread.start()
    }

    /**
     * result is invoked on the worker thread, with the API's code and message when the HTTP call
     * succeeds and has a body, else with the failure.
     */
    fun cloaseDeviceEncrypt(result: (String, String) -> Unit) {
        val thread = Thread(Runnable {
            // Logs a mask instead of the token itself.
            log("++++++++${if (userInfo.ezAccessToken.accessToken.isNotBlank()) "***" else ""}++++++++")

            val bodyRequest = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"),
                ""
            )
            // Reads the cached token as it stands now and does not wait for a getToken fetch still
            // in flight.
            val request = Request.Builder()
                .url(
                    "${openApiUrl}api/lapp/device/encrypt/off?accessToken=${userInfo.ezAccessToken.accessToken}" +
                            "&deviceSerial=YOUR_DEVICE_SERIAL&validateCode=YOUR_VALIDATE_CODE"
                )
                .post(bodyRequest)
                .build()

            // Offline, the code is empty and the message tells why; refused, the code is the HTTP status.
            val responseSource = try { OkHttpClient().newCall(request).execute() } catch (e: IOException) { result.invoke("", e.message ?: ""); return@Runnable }
            if (!responseSource.isSuccessful) result.invoke(responseSource.code().toString(), responseSource.message())
            else {

                responseSource.body()?.let {
                    val data = JSONObject(it.string())

                    val code = data.optString("code") ?: ""
                    val msg = data.optString("msg") ?: ""

                    result.invoke(code, msg)
                }
            }
        })
        thread.start()

    }
}
