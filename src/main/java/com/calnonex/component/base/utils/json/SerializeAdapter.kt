package com.calnonex.component.base.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// 借助 Gson 上下文完成序列化与反序列化
open class SerializeAdapter<T, E : T> : JsonSerializer<T>, JsonDeserializer<T> {
    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement?, type: Type, deserializationContext: JsonDeserializationContext): T {
        // The context builds E, the implementation a subclass names; handing it the incoming type
        // would bring Gson back to this adapter without end.
        val implType = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.getOrNull(1)
            ?: throw JsonParseException("SerializeAdapter needs a subclass that names its implementation type")
        return deserializationContext.deserialize<T>(jsonElement, implType)
    }

    override fun serialize(src: T, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        // No type is passed, so the context serializes using the runtime class of src.
        return context.serialize(src)
    }
}
