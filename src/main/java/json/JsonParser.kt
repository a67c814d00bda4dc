/*
 * Wraps one shared Gson instance behind calls that Java code can make statically through
 * @JvmStatic.
 */
package json

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * The app's one Gson wrapper. Empty or malformed JSON gives null for an object and an empty list
 * for a list.
 */
object JsonParser {
    /**
     * Gson instances are thread-safe, so this one instance serves every call.
     */
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = try {
        gson.fromJson(json, type)
    } catch (e: JsonParseException) {
        null
    }

    @JvmStatic
    fun <T> parseList(json: String?, type: Class<T>): List<T> = try {
        // TypeToken.getParameterized builds List<type> at run time, because a Class object alone
        // cannot carry a list's element type. A null result from Gson becomes an empty list.
        gson.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, type).type) ?: emptyList()
    } catch (e: JsonParseException) {
        emptyList()
    }
}
