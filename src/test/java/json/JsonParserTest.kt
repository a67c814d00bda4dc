package json

import app.theme.TextItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonParserTest {
    @Test
    fun listAndObjectFormsRoundTrip() {
        val items = listOf(TextItem("1", "Be kind.", "Kindness"), TextItem("2", "Keep going.", "Grit"))
        assertEquals(items, JsonParser.parseList(JsonParser.toJson(items), TextItem::class.java))
        assertEquals(items[0], JsonParser.fromJson(JsonParser.toJson(items[0]), TextItem::class.java))
    }

    @Test
    fun emptyOrBadJsonGivesNullOrAnEmptyList() {
        for (bad in listOf(null, "", "{not json", "[1,")) {
            assertNull(JsonParser.fromJson(bad, TextItem::class.java))
            assertTrue(JsonParser.parseList(bad, TextItem::class.java).isEmpty())
        }
        assertTrue(JsonParser.parseList("{\"id\":\"1\"}", TextItem::class.java).isEmpty())
    }
}
