package com.calnonex.component.base.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

// 借助 Gson 上下文完成序列化与反序列化
open class SerializeAdapter<T, E : T> : JsonSerializer<T>, JsonDeserializer<T> {
    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement?, type: Type, deserializationContext: JsonDeserializationContext): T {
        // The incoming type argument is not forwarded. The context receives null in its place.
        return deserializationContext.deserialize<T>(jsonElement, null)
    }

    override fun serialize(src: T, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        // No type is passed, so the context serializes using the runtime class of src.
        return context.serialize(src)
    }
}
