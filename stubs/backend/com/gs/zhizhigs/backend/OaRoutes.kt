/*
 * Part of the stand-in for the app's server (see Backend.kt). OA: circulations (table
 * "processinstances"), their steps (table "wfprocesses") and the contacts book (table "departments").
 * The people to pick (v1/userinfo/GetUserWherelist) are served by LoginRoutes.
 *
 * A step is one person's part in a circulation: the creator's own step (taskType -1, done at once),
 * a to-do (taskType 0, listed by wfList) or a copy to read (taskType 1, listed by wfReadList);
 * isFinished 0 while it waits. A circulation is finished (isFinished 1) once no step waits.
 */
package com.gs.zhizhigs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())

private fun JsonObject.int(name: String): Int = get(name)?.takeUnless { it.isJsonNull }?.asInt ?: -1

private fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

private fun Backend.user(id: Int): JsonObject? = table("users").firstOrNull { it.int("id") == id }

/** A person as the app's AuditorBean reads it: the user row without password and token. */
private fun person(user: JsonObject): JsonObject = user.deepCopy().apply {
    remove("passWord")
    remove("token")
}

private fun Backend.circulation(id: Int): JsonObject =
    table("processinstances").firstOrNull { it.int("id") == id } ?: throw Backend.Refusal("传阅不存在")

/** The circulations in which [userId] has a step of [taskType], waiting (wfType 1) or done (wfType 0). */
private fun Backend.stepList(call: Backend.Call, taskType: Int): JsonElement {
    val userId = call.int("userId", -1)
    val finished = if (call.int("wfType", 1) == 1) 0 else 1
    val ids = table("wfprocesses")
        .filter { it.int("auditorUserId") == userId && it.int("taskType") == taskType && it.int("isFinished") == finished }
        .map { it.int("processInstanceID") }.toSet()
    return page(table("processinstances").filter { it.int("id") in ids }.sortedByDescending { it.int("id") }, call)
}

/** Adds a waiting step for each picked person who has none waiting in this circulation yet. */
private fun Backend.addSteps(process: JsonObject, auditors: JsonArray?, defaultTaskType: Int) {
    auditors?.map { it.asJsonObject }?.forEach { a ->
        val person = user(a.int("auditorUserId")) ?: throw Backend.Refusal("传阅人员不存在")
        val waiting = table("wfprocesses").any {
            it.int("processInstanceID") == process.int("id") && it.int("auditorUserId") == person.int("id") && it.int("isFinished") == 0
        }
        if (waiting) return@forEach
        insert("wfprocesses", JsonObject().apply {
            addProperty("processInstanceID", process.int("id"))
            addProperty("createUserId", process.int("createUserId"))
            addProperty("auditorUserId", person.int("id"))
            addProperty("auditorName", person.str("userName"))
            addProperty("taskType", if (a.has("taskType")) a.int("taskType") else defaultTaskType)
            addProperty("userLevel", person.int("userLevel"))
            addProperty("jobsLevel", person.int("jobsLevel"))
            addProperty("isFinished", 0)
            addProperty("remark", "")
            addProperty("auditorTime", "")
        })
    }
}

fun Backend.oaRoutes() {
    route("GET", "v1/processinstance/wfList") { call -> stepList(call, 0) }
    route("GET", "v1/processinstance/wfReadList") { call -> stepList(call, 1) }
    route("GET", "v1/processinstance/list") { call ->
        val userId = call.int("createUserId", -1)
        page(table("processinstances").filter { it.int("createUserId") == userId }.sortedByDescending { it.int("id") }, call)
    }
    route("GET", "v1/processinstance/get") { call -> circulation(call.int("id", -1)) }
    route("GET", "v1/processinstance/wfprocessinidlist") { call ->
        val id = call.int("processInstanceID", -1)
        JsonArray().apply { table("wfprocesses").filter { it.int("processInstanceID") == id }.sortedBy { it.int("id") }.forEach { add(it) } }
    }

    route("POST", "v1/processinstance/create") { call ->
        val body = call.json.getAsJsonObject("processinstance") ?: JsonObject()
        val creator = user(body.int("createUserId")) ?: throw Backend.Refusal("用户不存在")
        if (body.str("processInstanceTitle").isBlank()) throw Backend.Refusal("标题不能为空")
        if (body.str("processInstanceContent").isBlank()) throw Backend.Refusal("正文不能为空")
        val auditors = call.json.getAsJsonArray("auditor")
        if (auditors == null || auditors.size() == 0) throw Backend.Refusal("请选择传阅人员")
        val process = insert("processinstances", JsonObject().apply {
            addProperty("createUserId", creator.int("id"))
            addProperty("createUserName", creator.str("userName"))
            addProperty("departmentID", creator.int("departmentID"))
            addProperty("departmentName", creator.str("departmentName"))
            addProperty("enabledMark", 1)
            addProperty("isFinished", 0)
            addProperty("processInstanceTitle", body.str("processInstanceTitle"))
            addProperty("processInstanceContent", body.str("processInstanceContent"))
            addProperty("processInstanceImg", body.str("processInstanceImg"))
            addProperty("processInstanceFile", body.str("processInstanceFile"))
            addProperty("createTime", now())
        })
        insert("wfprocesses", JsonObject().apply {
            addProperty("processInstanceID", process.int("id"))
            addProperty("createUserId", creator.int("id"))
            addProperty("auditorUserId", creator.int("id"))
            addProperty("auditorName", creator.str("userName"))
            addProperty("taskType", -1)
            addProperty("isFinished", 1)
            addProperty("remark", "")
            addProperty("auditorTime", process.str("createTime"))
        })
        addSteps(process, auditors, 0)
        JsonObject().apply {
            addProperty("isSuccess", true)
            addProperty("id", process.int("id"))
        }
    }

    // The caller's waiting step is done with the opinion; people passed in "auditor" (a forward)
    // get a step of their own.
    route("POST", "v1/processinstance/pass") { call ->
        val process = circulation(call.int("processInstanceID", -1))
        val step = table("wfprocesses").firstOrNull {
            it.int("processInstanceID") == process.int("id") && it.int("auditorUserId") == call.int("auditorUserId", -1) && it.int("isFinished") == 0
        } ?: throw Backend.Refusal("没有待办的传阅")
        step.addProperty("isFinished", 1)
        step.addProperty("remark", call.str("remark"))
        step.addProperty("auditorTime", now())
        addSteps(process, call.json.getAsJsonArray("auditor"), 1)
        if (table("wfprocesses").none { it.int("processInstanceID") == process.int("id") && it.int("isFinished") == 0 }) {
            process.addProperty("isFinished", 1)
        }
        JsonObject().apply { addProperty("isSuccess", true) }
    }

    // Top-level units (parentId 0), each with its departments and their staff.
    route("GET", "v1/department/departmentIncludeUserNew") { _ ->
        val departments = table("departments")
        JsonArray().apply {
            departments.filter { it.int("parentId") == 0 }.forEach { unit ->
                add(JsonObject().apply {
                    addProperty("id", unit.int("id"))
                    addProperty("departmentName", unit.str("departmentName"))
                    add("departmentList", JsonArray().apply {
                        departments.filter { it.int("parentId") == unit.int("id") }.forEach { d ->
                            add(d.deepCopy().apply {
                                add("userinfoList", JsonArray().apply {
                                    table("users").filter { it.int("departmentID") == d.int("id") }.forEach { add(person(it)) }
                                })
                            })
                        }
                    })
                })
            }
        }
    }
}
