package com.gs.zhizhigs.base.http.converter

import cn.selvivan.khttp.converter.Converter

import com.gs.zhizhigs.base.base.gSon
import com.gs.zhizhigs.base.http.BaseResponse
import com.gs.zhizhigs.base.util.ext.log

import java.lang.reflect.Type

import okhttp3.ResponseBody

import org.json.JSONObject

class HttpResponseConverter : Converter<ResponseBody?, Any> {
    override fun convert(value: ResponseBody?, returnType: Type): Any {
        return try {
            val bodyString: String = value?.string() ?: ""

            val jsonObjectSource: JSONObject = JSONObject(bodyString)
            // A missing "code" reads as 0, the same as success.
            when (jsonObjectSource.optInt("code")) {
                0 -> {
                    // A "result" array is wrapped as {"items": [...]}
                    val jsonObjectResult = when (jsonObjectSource.optJSONObject("result")) {
                        // For example, {"code":0,"result":[1,2]} becomes {"items":[1,2]} before
                        // mapping.
                        null -> jsonObjectSource.optJSONArray("result")?.let { array ->
                            JSONObject().apply { put("items", array) }
                        }
                        else -> jsonObjectSource.optJSONObject("result")
                    }
                    gSon.fromJson(jsonObjectResult.toString(), returnType)
                }
                else -> {
                    // For a non-zero code, the whole body is mapped onto returnType.
                    gSon.fromJson(bodyString, returnType)
                }
            }


        } catch (e: Exception) {
            // On any failure the error is logged and a new instance is built through the no-arg
            // constructor, its code set to -1 so that it reads as a failure. This requires
            // returnType to be a plain Class.
            log("********响应实体转换异常********", e)
            (returnType as Class<*>).newInstance().also { (it as? BaseResponse)?.code = -1 }
        }
    }
}
