package com.gs.zhizhigs.base

import cn.selvivan.khttp.converter.DefaultQueryMapConverter
import com.gs.zhizhigs.base.http.converter.HttpRequestConverter
import com.gs.zhizhigs.base.http.converter.HttpResponseConverter
import com.gs.zhizhigs.beans.login.LoginRequestBean
import com.gs.zhizhigs.beans.login.LoginResponseBean
import com.gs.zhizhigs.beans.login.RegisterRequestBean
import com.gs.zhizhigs.beans.login.VillageResponseBean
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules every request rests on: the server's envelope, a GET's query map and a POST's JSON body. */
class HttpConvertersTest {
    private fun read(json: String, type: Class<*>): Any =
        HttpResponseConverter().convert(ResponseBody.create(MediaType.parse("application/json"), json), type)

    @Test
    fun envelopeResultObjectArrayAndRefusal() {
        val user = read("""{"code":0,"result":{"phone":"13800000001","userType":1}}""", LoginResponseBean::class.java) as LoginResponseBean
        assertTrue(user.status200())
        assertEquals("13800000001", user.phone)
        assertEquals(1, user.userType)

        val villages = read("""{"code":0,"result":[{"id":2,"villageBeanName":"西村"}]}""", VillageResponseBean::class.java) as VillageResponseBean
        assertEquals("西村", villages.items!!.single().villageBeanName)

        val refused = read("""{"code":3,"message":"手机号或密码错误"}""", LoginResponseBean::class.java) as LoginResponseBean
        assertFalse(refused.status200())
        assertEquals("手机号或密码错误", refused.message)
    }

    @Test
    fun getBeanBecomesQueryMap() {
        assertEquals(mapOf("phone" to "13800000001", "pwd" to "123456"),
            DefaultQueryMapConverter().convert(LoginRequestBean("13800000001", "123456"), Map::class.java))
    }

    @Test
    fun postBeanBecomesJsonBody() {
        val body = HttpRequestConverter().convert(RegisterRequestBean().apply { phone = "13800000009"; villageBeanID = 2 }, Any::class.java)
        assertEquals("application/json;charset=UTF-8", body.contentType().toString())
        val json = JSONObject(Buffer().also { body.writeTo(it) }.readUtf8())
        assertEquals("13800000009", json.getString("phone"))
        assertEquals(2, json.getInt("villageBeanID"))
    }
}
