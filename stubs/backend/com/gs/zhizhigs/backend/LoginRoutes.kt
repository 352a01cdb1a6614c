/*
 * Part of the stand-in for the app's server (see Backend.kt). Log-in, registration, the phone check,
 * password reset and the village list.
 */
package com.gs.zhizhigs.backend

import com.google.gson.JsonObject

/** The user as the app reads it (LoginResponseBean): the stored row without its password. */
fun userView(user: JsonObject): JsonObject = user.deepCopy().apply { remove("passWord") }

fun Backend.userByPhone(phone: String): JsonObject? = table("users").firstOrNull { it.get("phone").asString == phone }

fun Backend.loginRoutes() {
    route("GET", "v1/userinfo/login") { call ->
        val user = userByPhone(call.str("phone"))
        if (user == null || user.get("passWord").asString != call.str("pwd")) throw Backend.Refusal("手机号或密码错误")
        userView(user)
    }
    route("GET", "v1/userinfo/phone") { call ->
        userView(userByPhone(call.str("phone")) ?: throw Backend.Refusal("该手机号未注册"))
    }
    route("POST", "v1/userinfo") { call ->
        val phone = call.str("phone")
        if (phone.isEmpty() || userByPhone(phone) != null) throw Backend.Refusal("该手机号已注册")
        val user = JsonObject().apply {
            addProperty("phone", phone)
            addProperty("passWord", call.str("passWord"))
            addProperty("userName", call.str("userName").ifEmpty { phone })
            addProperty("villageBeanID", call.int("villageBeanID"))
            addProperty("villageBeanName", call.str("villageBeanName"))
            addProperty("userType", 0)
            addProperty("userLevel", 0)
            addProperty("token", "token-$phone")
        }
        userView(insert("users", user))
    }
    route("POST", "v1/userinfo/resPassWord") { call ->
        val user = userByPhone(call.str("phone")) ?: throw Backend.Refusal("该手机号未注册")
        if (call.str("newPwd").length < 6) throw Backend.Refusal("密码不能少于6位")
        user.addProperty("passWord", call.str("newPwd"))
        JsonObject().apply { addProperty("isSuccess", true) }
    }
    route("GET", "v1/VillageBean/list") { call -> page(table("villages"), call) }
    // The people to pick (OA auditors, patrollers, assignees): userLevel and jobsLevel filter when given and not -1.
    route("GET", "v1/userinfo/GetUserWherelist") { call ->
        val rows = table("users").filter { user ->
            listOf("userLevel", "jobsLevel").all { key -> call.int(key, -1).let { it == -1 || user.get(key)?.asInt == it } }
        }
        page(rows.map { userView(it).apply { remove("token") } }, call)
    }
}
