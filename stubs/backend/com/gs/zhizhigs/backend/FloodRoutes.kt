/*
 * Part of the stand-in for the app's server (see Backend.kt). Flood-prevention points: the list, one
 * point, its photo records and its manager's reported locations.
 */
package com.gs.zhizhigs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The fields of one PreventionLocation row (a photo record or a reported location of a flood point). */
private val locationFields = listOf(
    "preventionRelation", "name", "address", "lon", "lat",
    "preventionImg", "preventionImgName", "preventionImgDescribe", "remark"
)

private fun Backend.prevention(id: Int): JsonObject =
    table("preventions").firstOrNull { it.get("id").asInt == id } ?: throw Backend.Refusal("防汛点不存在")

/** A location row for point [preventionId] from the request's fields, stored under a new id. */
private fun Backend.addLocation(preventionId: Int, from: JsonObject): JsonObject {
    val row = JsonObject()
    row.addProperty("preventionId", preventionId)
    for (name in locationFields) {
        from.get(name)?.takeUnless { it.isJsonNull }?.let { row.addProperty(name, it.asString) }
    }
    return insert("preventionLocations", row)
}

private fun JsonObject.text(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

fun Backend.floodRoutes() {
    route("GET", "v1/Prevention/list") { call -> page(table("preventions"), call) }
    route("GET", "v1/Prevention/get") { call -> prevention(call.int("id")) }

    // imgOrLast 0: the point's photo records, newest first; 1: the last location its manager reported.
    route("GET", "v1/PreventionLocation/list") { call ->
        val rows = table("preventionLocations").filter { it.get("preventionId").asInt == call.int("preventionId") }
        when (call.int("imgOrLast", -1)) {
            0 -> page(rows.filter { it.text("preventionImg").isNotEmpty() }.reversed(), call)
            1 -> JsonArray().apply {
                rows.lastOrNull { it.text("preventionImg").isEmpty() && it.text("lat").isNotEmpty() && it.text("lon").isNotEmpty() }
                    ?.let { add(it) }
            }
            else -> throw Backend.Refusal("imgOrLast 只能是 0 或 1")
        }
    }

    route("POST", "v1/PreventionLocation") { call ->
        val point = prevention(call.int("preventionId"))
        if (point.get("status").asInt == 1) throw Backend.Refusal("防汛已关闭")
        if (call.str("preventionImg").isEmpty()) throw Backend.Refusal("没有照片")
        addLocation(point.get("id").asInt, call.json)
        JsonObject().apply { addProperty("isSuccess", true) }
    }

    route("POST", "v1/PreventionLocationList") { call ->
        val locations = call.json.getAsJsonArray("preventionLocations")?.map { it.asJsonObject } ?: emptyList()
        if (locations.isEmpty()) throw Backend.Refusal("没有定位点")
        locations.forEach {
            if (it.text("lat").isEmpty() || it.text("lon").isEmpty()) throw Backend.Refusal("定位点缺少经纬度")
            prevention(it.get("preventionId")?.takeUnless { id -> id.isJsonNull }?.asInt ?: 0)
        }
        locations.forEach { addLocation(it.get("preventionId").asInt, it) }
        JsonObject().apply { addProperty("isSuccess", true) }
    }
}
