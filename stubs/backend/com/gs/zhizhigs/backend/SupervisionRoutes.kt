/*
 * Part of the stand-in for the app's server (see Backend.kt). Efficiency supervision (效能督查): the items
 * in table "effSuper" (status 0 in progress, 1 finished), their reminders in "effSuperPushes". Dates
 * are kept as "yyyy/MM/dd", the form the screens parse; a deadline the form sends as "yyyy-MM-dd" is
 * stored as "yyyy/MM/dd".
 */
package com.gs.zhizhigs.backend

import com.google.gson.JsonObject

fun Backend.supervisionRoutes() {
    /** Items of one status; "mine" keeps those assigned to the request's impUserId (and impUserName, when sent). */
    fun list(status: Int, mine: Boolean) = { call: Backend.Call ->
        val rows = table("effSuper").filter { row ->
            row.get("status").asInt == status && (!mine ||
                row.get("impUserId").asInt == call.int("impUserId", -1) &&
                (call.str("impUserName").isEmpty() || row.get("impUserName").asString == call.str("impUserName")))
        }
        page(rows.sortedByDescending { it.get("id").asInt }, call)
    }
    route("GET", "v1/EffSuperBean/getAllEffSuperBean", list(0, false))
    route("GET", "v1/EffSuperBean/getMyEffSuperBean", list(0, true))
    route("GET", "v1/EffSuperBean/getAllSuccessEffSuperBean", list(1, false))
    route("GET", "v1/EffSuperBean/getMySuccessEffSuperBean", list(1, true))

    fun slashDate(date: String) = date.trim().replace('-', '/')
    fun text(call: Backend.Call, name: String, refusal: String) = call.str(name).ifBlank { throw Backend.Refusal(refusal) }

    route("POST", "v1/EffSuperBean") { call ->
        val impUser = table("users").firstOrNull { it.get("id").asInt == call.int("impUserId", -1) }
            ?: throw Backend.Refusal("办理人员不存在")
        val row = JsonObject().apply {
            addProperty("title", text(call, "title", "请输入事项标题"))
            addProperty("content", text(call, "content", "请输入事项内容正文"))
            addProperty("createUserId", call.int("createUserId"))
            addProperty("createUserName", call.str("createUserName"))
            addProperty("impUserId", impUser.get("id").asInt)
            addProperty("impUserName", impUser.get("userName").asString)
            addProperty("superEndTime", slashDate(text(call, "superEndTime", "请选择事项办理期限")))
            addProperty("superImage", call.str("superImage"))
            addProperty("superFile", call.str("superFile"))
            addProperty("status", 0)
            addProperty("superRemarkTime", "")
            addProperty("superRemarkContent", "")
            addProperty("superRemarkImages", "")
            addProperty("superRemarkFiles", "")
        }
        insert("effSuper", row)
        JsonObject().apply { addProperty("isSuccess", true) }
    }

    /** Completion (办结): the item takes the sent status and remark. */
    route("POST", "v1/EffSuperBean/edit") { call ->
        val row = table("effSuper").firstOrNull { it.get("id").asInt == call.int("id", -1) }
            ?: throw Backend.Refusal("事项不存在")
        if (row.get("status").asInt != 0) throw Backend.Refusal("事项已办结")
        row.addProperty("status", call.int("status", 1))
        row.addProperty("superRemarkContent", call.str("superRemarkContent"))
        row.addProperty("superRemarkImages", call.str("superRemarkImages"))
        row.addProperty("superRemarkFiles", call.str("superRemarkFiles"))
        row.addProperty("superRemarkTime", slashDate(call.str("superRemarkTime")))
        JsonObject().apply { addProperty("isSuccess", true) }
    }

    /** A reminder to the assignee; only an item still in progress takes one. */
    route("POST", "v1/EffSuperBean/pushEffSuperBean") { call ->
        val row = table("effSuper").firstOrNull { it.get("id").asInt == call.int("id", -1) }
        val pushed = row != null && row.get("status").asInt == 0
        if (pushed) insert("effSuperPushes", JsonObject().apply {
            addProperty("effSuperId", row!!.get("id").asInt)
            addProperty("impUserId", row.get("impUserId").asInt)
        })
        JsonObject().apply { addProperty("isSuccess", pushed) }
    }

}
