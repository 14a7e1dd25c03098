package com.pelranor.tianlang.utils

/**
 * 字符串判断与关键字高亮
 */
class StringUtils2 {
    companion object {

        @JvmStatic
        fun <T : CharSequence> isEmpty(text: T?): Boolean = text == null || text.isEmpty()

        @JvmStatic
        fun <T : CharSequence> isNotEmpty(text: T?): Boolean = !isEmpty(text)

        /**
         * 去掉首尾空白后为空
         */
        @JvmStatic
        fun isEmptyString(text: String?): Boolean = isEmpty(text?.trim())

        @JvmStatic
        fun isBlank(text: String?): Boolean = text == null || text.isBlank()

        /**
         * 去掉首尾空白后仍有内容
         */
        @JvmStatic
        fun isValid(text: String?): Boolean = !isEmptyString(text)

        /**
         * 搜索关键字：去掉空白后还有内容
         */
        @JvmStatic
        fun isKeyValid(key: String?): Boolean = !isBlank(key)

        /**
         * 把 text 中所有 key 用 color 标色，以 html 交给 callback
         */
        @JvmStatic
        fun highlight(text: String, key: String, color: String, callback: (String) -> Unit) {
            if (key.isEmpty()) {
                callback(text)
                return
            }
            callback(text.replace(key, "<font color='$color'>$key</font>"))
        }

        /**
         * 只把 text 中第一次出现的 key 用 color 标色，以 html 交给 callback
         */
        @JvmStatic
        fun highlightKeyword(text: String, key: String, color: String, callback: (String) -> Unit) {
            val index = if (key.isEmpty()) -1 else text.indexOf(key)
            if (index < 0) {
                callback(text)
                return
            }
            callback(text.substring(0, index) + "<font color='$color'>$key</font>" + text.substring(index + key.length))
        }
    }
}
