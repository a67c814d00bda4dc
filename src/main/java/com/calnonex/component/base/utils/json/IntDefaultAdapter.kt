/*
 * Gson deserializer that reads a JSON element as an Int: the text "true" gives 1, "false" gives 0,
 * and anything else is parsed as a number.
 */
package com.calnonex.component.base.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * 解析Int类型。
 */
class IntDefaultAdapter : JsonDeserializer<Any> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Any {
        var result = 0
        if (json.asString.equals("true")) {
            result = 1
        } else if (json.asString.equals("false")) {
            result = 0
        } else {
            try {
                // Text such as "abc" throws NumberFormatException, which is swallowed, so the
                // result stays 0.
                result = json.asInt
            } catch (e: NumberFormatException) {
            }
        }

        return result
    }
}
