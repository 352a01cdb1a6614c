/*
 * Lists request verbs; createCall treats every value except GET as POST.
 */
package cn.selvivan.khttp

enum class HttpMethod {
    GET, POST, PUT, DELETE, PATCH, MOVE, OPTIONS
}
