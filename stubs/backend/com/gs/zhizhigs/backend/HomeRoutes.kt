/*
 * Part of the stand-in for the app's server (see Backend.kt). The front page's banners, the news (资讯)
 * and the rural revitalization (乡村振兴) articles.
 */
package com.gs.zhizhigs.backend

import com.google.gson.JsonObject

/** The newest first, by the "createTime" text ("yyyy-MM-dd HH:mm:ss" sorts as it reads). */
private fun newestFirst(rows: List<JsonObject>): List<JsonObject> =
    rows.sortedByDescending { it.get("createTime")?.takeUnless { t -> t.isJsonNull }?.asString ?: "" }

fun Backend.homeRoutes() {
    route("GET", "v1/BannerEntity/list") { call -> page(table("banners"), call) }
    route("GET", "v1/News/list") { call -> page(newestFirst(table("news")), call) }
    route("GET", "v1/RuralRevitalization/list") { call -> page(newestFirst(table("ruralRevitalization")), call) }
}
