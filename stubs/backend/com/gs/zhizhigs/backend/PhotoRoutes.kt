/*
 * Part of the stand-in for the app's server (see Backend.kt). Take-photo posts (table "filmings") and
 * 12345 appeals (table "appeals"): list and create.
 */
package com.gs.zhizhigs.backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Server time in the form the app parses ("yyyy-MM-dd HH:mm:ss"). */
private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())

/** The user a post or an appeal is made by; refused when the id names nobody. */
private fun Backend.poster(call: Backend.Call): JsonObject =
    table("users").firstOrNull { it.get("id").asInt == call.int("userID", -1) } ?: throw Backend.Refusal("用户不存在")

/** Newest first, then cut to the page asked for. */
private fun Backend.newestPage(rows: List<JsonObject>, call: Backend.Call) =
    page(rows.sortedByDescending { it.get("id").asInt }, call)

fun Backend.photoRoutes() {
    route("GET", "v1/filming/list") { call ->
        val userId = call.str("userId").toIntOrNull()
        newestPage(table("filmings").filter { userId == null || it.get("userID").asInt == userId }, call)
    }
    route("POST", "v1/filming") { call ->
        val user = poster(call)
        if (call.str("filmingContent").isBlank()) throw Backend.Refusal("随手拍内容不能为空")
        if (call.str("filmingImg").isBlank()) throw Backend.Refusal("请上传照片")
        if (call.str("filmingAddress").isBlank()) throw Backend.Refusal("请选择地点")
        val row = JsonObject().apply {
            addProperty("userID", user.get("id").asInt)
            addProperty("userName", call.str("userName").ifBlank { user.get("userName").asString })
            addProperty("filmingContent", call.str("filmingContent"))
            addProperty("photoUrl", call.str("photoUrl").ifBlank { call.str("filmingImg").substringBefore(",") })
            addProperty("filmingImg", call.str("filmingImg"))
            addProperty("filmingAddress", call.str("filmingAddress"))
            addProperty("lat", call.str("lat"))
            addProperty("lon", call.str("lon"))
            call.str("patrolId").toIntOrNull()?.let { addProperty("patrolId", it) }
            addProperty("createTime", now())
        }
        JsonObject().apply { addProperty("id", insert("filmings", row).get("id").asInt) }
    }

    route("GET", "v1/appeal/list") { call ->
        val userId = call.str("userID").toIntOrNull()
        newestPage(table("appeals").filter { userId == null || it.get("userID").asInt == userId }, call)
    }
    route("POST", "v1/appeal") { call ->
        val user = poster(call)
        if (call.str("title").isBlank()) throw Backend.Refusal("诉求标题不能为空")
        if (call.str("appealContent").isBlank()) throw Backend.Refusal("诉求内容不能为空")
        val row = JsonObject().apply {
            addProperty("userID", user.get("id").asInt)
            addProperty("userName", call.str("userName").ifBlank { user.get("userName").asString })
            addProperty("title", call.str("title"))
            addProperty("appealContent", call.str("appealContent"))
            addProperty("appealImg", call.str("appealImg"))
            addProperty("appealAddress", call.str("appealAddress"))
            addProperty("lat", call.str("lat"))
            addProperty("lon", call.str("lon"))
            addProperty("isOpen", call.int("isOpen", 1))
            addProperty("isAnonymous", call.int("isAnonymous", 1))
            addProperty("handleStatus", "未批转")
            addProperty("createTime", now())
        }
        val stored = insert("appeals", row)
        // 受理编号: the day and the appeal's id.
        val proposalNo = "12345" + stored.get("createTime").asString.take(10).replace("-", "") +
            stored.get("id").asInt.toString().padStart(4, '0')
        stored.addProperty("proposalNo", proposalNo)
        JsonObject().apply {
            addProperty("id", stored.get("id").asInt)
            addProperty("proposalNo", proposalNo)
        }
    }
}
