/*
 * Part of the stand-in for the app's server (see Backend.kt). The home tabs' endpoints: camera groups
 * (现场看), convenience services and my collections (便民服务), live rooms and their pushers (直播间, 执法进行时).
 * Also starts the Ezviz token service stand-in.
 */
package com.gs.zhizhigs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.TimeUnit

fun Backend.tabsRoutes() {
    EzvizOpenApi.start()

    route("GET", "v1/LookGroupBean/getLookGroupBeanList") { call ->
        val groups = table("lookGroups").map { group ->
            group.deepCopy().apply {
                val id = group.get("id").asInt
                add("lookBeanList", JsonArray().apply { table("lookCameras").filter { it.get("groupId").asInt == id }.forEach { add(it) } })
            }
        }
        page(groups, call)
    }

    route("GET", "v1/easyserviceType/list") { call -> page(table("easyserviceTypes"), call) }
    route("GET", "v1/easyservice/list") { call ->
        val type = call.int("guideType")
        page(table("easyservices").filter { type == 0 || it.get("guideType").asInt == type }.map { serviceView(it) }, call)
    }

    route("GET", "v1/mycollection/getUserEasyServiceIdByMyCollection") { call ->
        collectionOf(call.int("userId"), call.int("easyServiceId"))?.deepCopy() ?: JsonObject()
    }
    route("POST", "v1/mycollection") { call ->
        val userId = call.int("userID")
        val service = table("easyservices").firstOrNull { it.get("id").asInt == call.int("easyServiceID") }
        if (userId == 0 || table("users").none { it.get("id").asInt == userId }) throw Backend.Refusal("用户不存在")
        if (service == null) throw Backend.Refusal("该便民服务不存在")
        if (collectionOf(userId, service.get("id").asInt) != null) throw Backend.Refusal("已收藏")
        val view = serviceView(service)
        insert("mycollections", JsonObject().apply {
            addProperty("userID", userId)
            addProperty("easyServiceID", service.get("id").asInt)
            for (field in listOf("guideName", "easyserviceTypeName", "guideImg", "guideFile", "guideContent")) {
                add(field, view.get(field))
            }
        }).deepCopy()
    }
    route("POST", "v1/mycollection/delete") { call ->
        val rows = table("mycollections")
        if (!rows.removeIf { it.get("id").asInt == call.int("id") }) throw Backend.Refusal("收藏不存在")
        JsonObject().apply { addProperty("isSuccess", true) }
    }
    route("GET", "v1/mycollection/list") { call ->
        page(table("mycollections").filter { it.get("userID").asInt == call.int("userID") }, call)
    }

    route("GET", "v1/apparitor/list") { call -> page(table("apparitors"), call) }
    route("GET", "v1/apparitorUser/apparitorUserList") { call ->
        page(table("apparitorUsers").filter { it.get("apparitorID").asInt == call.int("apparitorID") }.map { pusherView(it) }, call)
    }
    route("GET", "v1/apparitorUser/apparitorUserPage") { call ->
        page(table("apparitorUsers").filter { it.get("userID").asInt == call.int("userID") }.map { pusherView(it) }, call)
    }
    route("POST", "v1/apparitorUser/editapparitorUser") { call ->
        val row = table("apparitorUsers").firstOrNull { it.get("id").asInt == call.int("id") } ?: throw Backend.Refusal("推流记录不存在")
        val isPlay = call.int("isPlay", Int.MIN_VALUE)
        if (isPlay !in -1..1) throw Backend.Refusal("直播状态不正确")
        row.addProperty("isPlay", isPlay)
        call.str("pushUrl").takeIf { it.isNotEmpty() }?.let { row.addProperty("pushUrl", it) }
        pusherView(row)
    }
}

/** A service with the name of its type. */
private fun Backend.serviceView(service: JsonObject): JsonObject = service.deepCopy().apply {
    val type = table("easyserviceTypes").firstOrNull { it.get("id").asInt == service.get("guideType").asInt }
    addProperty("easyserviceTypeName", type?.get("easyserviceTypeName")?.asString ?: "")
}

private fun Backend.collectionOf(userId: Int, serviceId: Int): JsonObject? =
    table("mycollections").firstOrNull { it.get("userID").asInt == userId && it.get("easyServiceID").asInt == serviceId }

/** A pusher with the title of its room. */
private fun Backend.pusherView(pusher: JsonObject): JsonObject = pusher.deepCopy().apply {
    val room = table("apparitors").firstOrNull { it.get("id").asInt == pusher.get("apparitorID").asInt }
    addProperty("title", room?.get("title")?.asString ?: "")
}

/**
 * Stand-in for the Ezviz open API's token service (an outside host): one loopback server for the
 * JVM, answering api/lapp/token/get in that API's own form, and pointed at by the app's setting
 * zhizhigs.ezviz_open_url. A token lasts seven days.
 */
object EzvizOpenApi {
    private var server: HttpServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/api/lapp/token/get") { exchange ->
                try {
                    val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
                        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                    val answer = JsonObject()
                    // Any non-empty appKey and appSecret get a token here, whereas the Ezviz
                    // service gives a token only when the key and secret belong to a registered
                    // application and answers with an error code otherwise.
                    if (query["appKey"].isNullOrEmpty() || query["appSecret"].isNullOrEmpty()) {
                        answer.addProperty("code", "10001")
                        answer.addProperty("msg", "参数错误")
                    } else {
                        answer.addProperty("code", "200")
                        answer.addProperty("msg", "操作成功")
                        answer.add("data", JsonObject().apply {
                            addProperty("accessToken", "at." + UUID.randomUUID().toString().replace("-", ""))
                            addProperty("expireTime", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7))
                        })
                    }
                    val bytes = answer.toString().toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        System.setProperty("zhizhigs.ezviz_open_url", "http://localhost:${server!!.address.port}/")
    }
}
