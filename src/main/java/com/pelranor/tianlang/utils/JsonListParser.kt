package com.pelranor.tianlang.utils

import com.alibaba.fastjson.JSON

/**
 * 把接口返回的 json 解析成对象或对象列表；json 为空或格式不对时得到 null / 空列表
 */
class JsonListParser {

    fun <T> parseList(json: String?, clazz: Class<T>): ArrayList<T> {
        if (json.isNullOrEmpty()) return ArrayList()
        return try {
            ArrayList(JSON.parseArray(json, clazz) ?: emptyList())
        } catch (e: Exception) {
            LogUtils.d("JsonListParser", "parseList error:${e.message},json=$json")
            ArrayList()
        }
    }

    fun <T> fromJsonList(json: String?, clazz: Class<T>): ArrayList<T> = parseList(json, clazz)

    fun <T> parseObject(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            JSON.parseObject(json, clazz)
        } catch (e: Exception) {
            LogUtils.d("JsonListParser", "parseObject error:${e.message},json=$json")
            null
        }
    }

    fun <T> fromJson(json: String?, clazz: Class<T>): T? = parseObject(json, clazz)
}
