/*
 * Stand-in for the app's own server (the REST backend under Constant.ip_url), which can't be had here:
 * a small working replacement on a loopback port, its state in memory, seeded from data.json beside
 * this file and the files it names from upload/ there. Answers use the server's envelope:
 * {"code":0,"result":{..}|[..]} or, for a refusal, {"code":1,"message":".."}. Each area's endpoints
 * live in its own *Routes.kt file.
 */
package com.gs.zhizhigs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.nio.file.Files

class Backend {
    /** A refusal: answered as {"code":code,"message":message}. */
    class Refusal(message: String, val code: Int = 1) : Exception(message)

    /** One request as a handler sees it: the query (GET) or the JSON body (POST), and uploaded files. */
    class Call(val query: Map<String, String>, val json: JsonObject, val files: List<Pair<String, ByteArray>>) {
        /** A field of the query or of the body, "" when absent. */
        fun str(name: String): String = query[name] ?: json.get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

        fun int(name: String, default: Int = 0): Int = str(name).toIntOrNull() ?: default
    }

    val gson: Gson = GsonBuilder().serializeNulls().create()
    val tables = HashMap<String, MutableList<JsonObject>>()
    private val routes = HashMap<String, (Call) -> JsonElement>()
    /** Listens on the port of the setting zhizhigs.ip_url (the address the app is pointed at), else on a free one. */
    private val server: HttpServer = HttpServer.create(
        InetSocketAddress(InetAddress.getLoopbackAddress(), URI(System.getProperty("zhizhigs.ip_url") ?: "http://localhost/").port.coerceAtLeast(0)), 0
    )
    val uploads: File = Files.createTempDirectory("backend-upload").toFile()

    /** The base URL the app's Constant.ip_url is pointed at. */
    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        reset()
        loginRoutes()
        homeRoutes()
        tabsRoutes()
        oaRoutes()
        photoRoutes()
        patrolRoutes()
        floodRoutes()
        supervisionRoutes()
        fileRoutes()
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    /** Back to the seed data: uploaded files are dropped and the seed's files (upload/ beside data.json) put back. */
    @Synchronized
    fun reset() {
        tables.clear()
        val seed = Backend::class.java.getResourceAsStream("data.json")!!.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }
        for ((name, rows) in seed.asJsonObject.entrySet()) {
            tables[name] = rows.asJsonArray.map { it.asJsonObject.deepCopy() }.toMutableList()
        }
        uploads.listFiles()?.forEach { it.deleteRecursively() }
        File(Backend::class.java.getResource("upload")!!.toURI()).copyRecursively(uploads)
    }

    fun stop() = server.stop(0)

    /** Registers a handler; it returns the "result", or throws Refusal. */
    fun route(method: String, path: String, handler: (Call) -> JsonElement) {
        routes["$method $path"] = handler
    }

    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { ArrayList() }

    /** Stores a row under the next free id (field "id") and answers it. */
    @Synchronized
    fun insert(name: String, row: JsonObject): JsonObject {
        val rows = table(name)
        row.addProperty("id", (rows.maxOfOrNull { it.get("id")?.asInt ?: 0 } ?: 0) + 1)
        rows.add(row)
        return row
    }

    /** The rows as a JSON array, cut to the request's pageSize (and pageNum, counted from 1). */
    fun page(rows: List<JsonObject>, call: Call): JsonArray {
        val size = call.int("pageSize", rows.size).coerceAtLeast(1)
        val from = (call.int("pageNum", 1).coerceAtLeast(1) - 1) * size
        return JsonArray().apply { rows.drop(from).take(size).forEach { add(it) } }
    }

    fun json(any: Any?): JsonElement = gson.toJsonTree(any)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val call = parse(exchange)
        val handler = routes["${exchange.requestMethod} $path"]
        if (handler == null && exchange.requestMethod == "GET" && path.startsWith("upload/")) {
            val file = File(uploads, path.removePrefix("upload/"))
            if (file.isFile) return send(exchange, 200, file.readBytes(), "application/octet-stream")
        }
        val body = if (handler == null) {
            envelope(1, "no such endpoint: ${exchange.requestMethod} $path", null)
        } else try {
            synchronized(this) { envelope(0, null, handler(call)) }
        } catch (refusal: Refusal) {
            envelope(refusal.code, refusal.message, null)
        }
        send(exchange, if (handler == null) 404 else 200, gson.toJson(body).toByteArray(), "application/json;charset=UTF-8")
    }

    private fun envelope(code: Int, message: String?, result: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        message?.let { addProperty("message", it) }
        result?.let { add("result", it) }
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parse(exchange: HttpExchange): Call {
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val bytes = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        if (type.startsWith("multipart/form-data")) {
            return Call(query, JsonObject(), multipart(bytes, type.substringAfter("boundary=").trim('"')))
        }
        val text = bytes.toString(Charsets.UTF_8)
        val json = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
        return Call(query, json, emptyList())
    }

    /** The file parts of a multipart body: (file name, content). */
    private fun multipart(body: ByteArray, boundary: String): List<Pair<String, ByteArray>> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val name = Regex("filename=\"([^\"]*)\"").find(part.substring(0, headerEnd))?.groupValues?.get(1) ?: return@mapNotNull null
            // the body was read as ISO-8859-1 to keep its bytes; the file name itself is UTF-8
            String(name.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8) to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    /** v1/file: stores the uploaded files and answers their paths, served back under upload/. */
    private fun fileRoutes() {
        route("POST", "v1/file") { call ->
            if (call.files.isEmpty()) throw Refusal("没有上传文件")
            val paths = JsonArray()
            call.files.forEach { (name, content) ->
                val stored = File(File(uploads, System.nanoTime().toString()).apply { mkdirs() }, File(name).name)
                stored.writeBytes(content)
                paths.add("/upload/" + stored.relativeTo(uploads).invariantSeparatorsPath)
            }
            JsonObject().apply { add("files", paths) }
        }
        route("POST", "v1/file/deleteFile") { call ->
            val file = File(uploads, call.str("subpath").removePrefix("/upload").trimStart('/') + "/" + call.str("filename"))
            if (!file.canonicalPath.startsWith(uploads.canonicalPath) || !file.isFile) throw Refusal("文件不存在")
            file.delete()
            JsonObject().apply { addProperty("isSuccess", true) }
        }
    }
}
