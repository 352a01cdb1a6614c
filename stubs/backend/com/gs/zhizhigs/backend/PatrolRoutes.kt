/*
 * Part of the stand-in for the app's server (see Backend.kt). Patrol tasks (table "patrols", each with
 * its waypoints in "taskProcess") and their recorded track points (table "patrolPoints", one row per
 * point with patrolId and polyLinePointsType). The patroller picker's v1/userinfo/GetUserWherelist is
 * served by LoginRoutes.
 */
package com.gs.zhizhigs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Server time in the form the app parses ("yyyy-MM-dd HH:mm:ss"). */
private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())

/** The int field of a row or body, null when absent or JSON null. */
private fun JsonObject.int(name: String): Int? = get(name)?.takeUnless { it.isJsonNull }?.asInt

private fun JsonObject.text(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

fun Backend.patrolRoutes() {
    // Tasks by status (0 to do, 1 ended) and patrol type, and by patroller when PatrolUserId is given.
    route("GET", "v1/Patrol/list") { call ->
        val status = call.int("Status")
        val type = call.int("PatrolType")
        val userId = call.str("PatrolUserId").toIntOrNull()
        page(table("patrols").filter {
            it.int("status") == status && it.int("patrolType") == type && (userId == null || it.int("patrolUserId") == userId)
        }, call)
    }

    // A new task: {patrol: {...}, taskProcess: [...]}, stored with its waypoints.
    route("POST", "v1/Patrol") { call ->
        val patrol = call.json.getAsJsonObject("patrol") ?: JsonObject()
        if (patrol.text("taskName").isBlank()) throw Backend.Refusal("任务名称不能为空")
        if ((patrol.int("patrolType") ?: 0) !in 1..5) throw Backend.Refusal("任务类型不正确")
        if ((patrol.int("patrolMode") ?: 0) !in 1..2) throw Backend.Refusal("巡逻方式不正确")
        val patroller = table("users").firstOrNull { it.int("id") == patrol.int("patrolUserId") }
            ?: throw Backend.Refusal("巡逻人员不存在")
        if (patrol.int("patrolMode") == 2 && (patrol.text("lat").isBlank() || patrol.text("endLat").isBlank())) {
            throw Backend.Refusal("定点巡逻需要起点和终点")
        }
        val row = patrol.deepCopy().apply {
            remove("id")
            addProperty("patrolUserName", patroller.text("userName"))
            addProperty("status", 0)
            add("taskProcess", call.json.getAsJsonArray("taskProcess") ?: JsonArray())
            addProperty("createTime", now())
        }
        insert("patrols", row)
        JsonObject().apply { addProperty("isSuccess", true) }
    }

    // The carried-out task: the fields it sends (report, times, status) replace the stored ones.
    route("POST", "v1/Patrol/edit") { call ->
        val row = table("patrols").firstOrNull { it.int("id") == call.json.int("id") }
            ?: throw Backend.Refusal("任务不存在")
        for ((name, value) in call.json.entrySet()) {
            if (name != "id" && !value.isJsonNull) row.add(name, value.deepCopy())
        }
        JsonObject().apply { addProperty("isSuccess", true) }
    }

    // One segment's track points, in the order they were recorded.
    route("GET", "v1/Patrol/getPolyLinePointsList") { call ->
        val patrolId = call.int("patrolId", -1)
        val type = call.int("polyLinePointsType", -1)
        page(table("patrolPoints").filter { it.int("patrolId") == patrolId && it.int("polyLinePointsType") == type }, call)
    }

    // A segment's points, stored one row each under the task they name.
    route("POST", "v1/PostPolyLinePointsList") { call ->
        val points = call.json.getAsJsonArray("polyLinePoints") ?: JsonArray()
        val rows = points.map { it.asJsonObject }
        rows.forEach { point ->
            if (table("patrols").none { it.int("id") == point.int("patrolId") }) throw Backend.Refusal("任务不存在")
        }
        rows.forEach { point ->
            insert("patrolPoints", JsonObject().apply {
                addProperty("patrolId", point.int("patrolId"))
                addProperty("polyLinePointsType", point.int("polyLinePointsType"))
                addProperty("lat", point.text("lat"))
                addProperty("lon", point.text("lon"))
            })
        }
        JsonObject().apply { addProperty("isSuccess", true) }
    }
}
