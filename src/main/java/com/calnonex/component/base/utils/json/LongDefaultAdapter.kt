/*
 * Gson deserializer that reads a JSON element as a Long, dropping any fraction and falling back to
 * 0 when the text cannot be parsed.
 */
package com.calnonex.component.base.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * 解析Long类型。
 */
class LongDefaultAdapter : JsonDeserializer<Any> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Any {
        var result: Long = 0
        if (json.asString != null) {
            // Decimal text goes through BigDecimal, so "12.9" becomes 12, where asLong would
            // reject it.
            if (json.asString.contains(".")) {
                result = json.asBigDecimal.toLong()
                return result
            }
        }
        try {
            result = json.asLong
        } catch (e: NumberFormatException) {
            //过滤数据类型解析
        }
        return result
    }
}
