/*
 * Room calls toTextItem when reading the column. The !! turns a null parse result into a
 * NullPointerException instead of a null TextItem.
 */
package converter

import androidx.room.TypeConverter
import app.theme.TextItem
import json.JsonParser

/**
 * Room converter for the textItem column, which holds the TextItem as JSON. The JSON is written
 * with JsonParser.toJson.
 */
class Converters {
    @TypeConverter
    fun toTextItem(value: String): TextItem = JsonParser.fromJson(value, TextItem::class.java)!!
}
