/*
 * These tests send JSON bodies through the response converter and check the beans that come out,
 * including a code-0 object, a code-0 array, a refusal and a non-JSON page. They also start a
 * loopback HttpServer to show that an error status, or a cancel made while the server holds its
 * answer, reaches the caller as a failure. The same holds whether the request goes through
 * httpGet, httpPost or a Request built by hand. Other tests turn request beans into a query map, a
 * JSON body and a form body. The file ends with checks on the downloader's refusal path, getRandom
 * and recentHours.
 */
package com.gs.zhizhigs.base

import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.HttpMethod
import cn.selvivan.khttp.Request
import cn.selvivan.khttp.SimpleCall
import cn.selvivan.khttp.converter.DefaultQueryMapConverter
import cn.selvivan.khttp.converter.DefaultRequestConverter
import com.gs.zhizhigs.AppTest
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.http.httpGetCallback
import com.gs.zhizhigs.base.http.converter.HttpRequestConverter
import com.gs.zhizhigs.base.http.converter.HttpResponseConverter
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.Downloader
import com.gs.zhizhigs.base.util.FileDownloadListener
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.base.util.MyFile
import com.gs.zhizhigs.base.util.ext.getRandom
import com.gs.zhizhigs.beans.login.LoginRequestBean
import com.gs.zhizhigs.beans.login.LoginResponseBean
import com.gs.zhizhigs.beans.login.RegisterRequestBean
import com.gs.zhizhigs.beans.login.VillageResponseBean
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The rules every request rests on: the server's envelope, a GET's query map and a POST's JSON body,
 * how a failed answer reaches the request, and the base utilities beside them.
 */
class HttpConvertersTest : AppTest() {
    /**
     * The body is parsed as the given bean class, so each case shows what the envelope becomes for
     * that class.
     */
    private fun read(json: String, type: Class<*>): Any =
        HttpResponseConverter().convert(ResponseBody.create(MediaType.parse("application/json"), json), type)

    @Test
    fun envelopeResultObjectArrayAndRefusal() {
        // With code 0, the fields inside result fill the bean, and status200 reports success.
        val user = read("""{"code":0,"result":{"phone":"13800000001","userType":1}}""", LoginResponseBean::class.java) as LoginResponseBean
        assertTrue(user.status200())
        assertEquals("13800000001", user.phone)
        assertEquals(1, user.userType)

        // When result is an array, its elements end up in the bean's items list.
        val villages = read("""{"code":0,"result":[{"id":2,"villageBeanName":"西村"}]}""", VillageResponseBean::class.java) as VillageResponseBean
        assertEquals("西村", villages.items!!.single().villageBeanName)

        // A non-zero code makes status200 false and keeps the server's message in the bean.
        val refused = read("""{"code":3,"message":"手机号或密码错误"}""", LoginResponseBean::class.java) as LoginResponseBean
        assertFalse(refused.status200())
        assertEquals("手机号或密码错误", refused.message)

        // A body that is not JSON still gives a bean, with status200 false, and no exception
        // escapes the converter.
        val unreadable = read("<html>502 Bad Gateway</html>", LoginResponseBean::class.java) as LoginResponseBean
        assertFalse(unreadable.status200())
    }

    /** A server of the test's own on loopback: answers [status] with [body], once [gate] is open. */
    private fun server(status: Int, body: String, gate: CountDownLatch = CountDownLatch(0)): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The handler blocks on the gate, so a test can hold the answer back until it has
            // acted on the call; the default gate starts at zero and never blocks.
            createContext("/") { exchange ->
                gate.await()
                val bytes = body.toByteArray()
                // For HttpServer, -1 means no response body, so an empty body is sent without a
                // length; otherwise the byte count is sent, for example 42 bytes for a 42-byte
                // JSON string.
                exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            // Port 0 made the system pick a free port, which is read back from server.address.
            start()
        }

    @Test
    fun errorAnswerWithoutJsonBodyReachesTheRequestAsFailure() {
        val server = server(500, "")
        val address = "http://127.0.0.1:${server.address.port}/v1/userinfo/login"
        val outcomes = ArrayList<Boolean>()
        // Three paths are tried against the same 500 answer: the httpGet helper, the httpPost
        // helper, and a Request wired by hand to httpGetCallback and enqueued as a SimpleCall.
        httpGet<LoginResponseBean> { url = address; responseGet { ok, _, _ -> outcomes.add(ok) } }
        httpPost<LoginResponseBean> { url = address; body = LoginRequestBean("13800000001", "123456"); responseGet { ok, _, _ -> outcomes.add(ok) } }
        Request<LoginResponseBean>().run {
            url = address
            responseGet { ok, _, _ -> outcomes.add(ok) }
            success(httpGetCallback(this))
            enqueue(SimpleCall(LoginResponseBean::class.java, HttpClient.instance().createCall(this)))
        }
        // settle waits until the OkHttp dispatcher has no running calls and the main looper is
        // idle, so all three callbacks have run before the list is checked.
        settle()
        server.stop(0)
        // Every callback got ok equal to false, and exactly three ran, one per path.
        assertEquals(listOf(false, false, false), outcomes)
    }

    @Test
    fun cancelReachesTheRunningCallAndHeadersStayWithTheirRequest() {
        // The gate stays closed until after cancel, so the call is surely still in flight when it
        // is cancelled.
        val gate = CountDownLatch(1)
        val server = server(200, """{"code":0,"result":{"phone":"13800000001"}}""", gate)
        val outcomes = ArrayList<String>()
        val call = SimpleCall<LoginResponseBean>(LoginResponseBean::class.java, HttpClient.instance().createCall(
            Request<LoginResponseBean>().apply { url = "http://127.0.0.1:${server.address.port}/v1/userinfo/login" }))
        call.enqueue(object : Callback<LoginResponseBean> {
            override fun onResponse(call: Call<LoginResponseBean>, response: Response<LoginResponseBean>) { outcomes.add("answer") }
            override fun onFailure(call: Call<LoginResponseBean>, t: Throwable) { outcomes.add("failure") }
        })
        // enqueue marks the call as executed at once, before any answer arrives.
        assertTrue(call.isExecuted)
        call.cancel()
        gate.countDown()
        settle()
        server.stop(0)
        // Only onFailure ran, even though the server later sent a valid code-0 answer.
        assertEquals(listOf("failure"), outcomes)

        // A header put on one Request must not show up on a call created afterwards from a fresh
        // Request.
        HttpClient.instance().createCall(Request<LoginResponseBean>().apply { url = "v1/userinfo/login"; headers["X-Area"] = "oa" })
        val later = HttpClient.instance().createCall(Request<LoginResponseBean>().apply { url = "v1/userinfo/login" })
        assertNull(later.request().header("X-Area"))
    }

    @Test
    fun getBeanBecomesQueryMap() {
        // Each field of the GET bean becomes one string entry of the query map.
        assertEquals(mapOf("phone" to "13800000001", "pwd" to "123456"),
            DefaultQueryMapConverter().convert(LoginRequestBean("13800000001", "123456"), Map::class.java))
    }

    @Test
    fun postBeanBecomesJsonBody() {
        val body = HttpRequestConverter().convert(RegisterRequestBean().apply { phone = "13800000009"; villageBeanID = 2 }, Any::class.java)
        // The JSON converter sets this exact content type, including its charset parameter.
        assertEquals("application/json;charset=UTF-8", body.contentType().toString())
        val json = JSONObject(Buffer().also { body.writeTo(it) }.readUtf8())
        assertEquals("13800000009", json.getString("phone"))
        assertEquals(2, json.getInt("villageBeanID"))

        // The default converter gives a form-encoded body, with fields in the bean's order and
        // joined by ampersands.
        val plain = DefaultRequestConverter().convert(LoginRequestBean("13800000001", "123456"), Any::class.java)
        assertEquals("phone=13800000001&pwd=123456", Buffer().also { plain.writeTo(it) }.readUtf8())
    }

    @Test
    fun downloadRefusedByTheServerIsAnError() {
        // The target file lies under the app's cache directory, and the server has no file at that
        // address.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "download/missing.pdf")
        val states = LinkedBlockingQueue<Int>()
        Downloader(MyFile(Constant.ip_url + "upload/missing.pdf", "missing.pdf", file.path, "missing"), object : FileDownloadListener {
            override fun onDownloadFinished(fileKey: MyFile, state: Int) { states.add(state) }
        }).startDownloadThread()
        // The download runs on its own thread, so the listener's state is waited for, up to ten
        // seconds, and must be statusError.
        assertEquals(Downloader.statusError, states.poll(10, TimeUnit.SECONDS))
        // A refused download leaves no file behind.
        assertFalse(file.exists())
    }

    @Test
    fun randomDigitsAndHoursBack() {
        // Ten calls' worth of output means exactly ten decimal digits, with nothing else in the
        // string.
        assertTrue(Regex("\\d{10}").matches(getRandom(10)))

        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        // yyyyMMddHHmmss strings sort in the same order as the times they show, so a string range
        // check is also a time check.
        val threeHoursAgo = { format.format(Date(System.currentTimeMillis() - 3 * 3600_000L)) }
        val before = threeHoursAgo()
        val got = GeneralUtils.recentHours(3)
        // The lower bound is taken before the call and the upper bound after it, so the result
        // still falls inside even if the clock ticks over a second during the call.
        assertTrue(got in before..threeHoursAgo())
    }
}
