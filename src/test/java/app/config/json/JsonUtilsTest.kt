/*
 * Checks that JsonUtils prints objects and JSON text with two-space indentation, and returns
 * something other than JSON when it cannot format.
 */
package app.config.json

import com.google.gson.annotations.SerializedName
import org.junit.Assert.assertEquals
import org.junit.Test

/** JsonUtils' pretty output (through GsonProvider) and what it returns when it cannot format. */
class JsonUtilsTest {

    /**
     * Fields appear under their Kotlin names, with userName kept as written.
     */
    private class Item(val userName: String, val count: Int)

    /**
     * second takes the JSON name first through SerializedName, the same name as the field above
     * it.
     */
    private class Clash {
        val first = "a"
        @field:SerializedName("first")
        val second = "b"
    }

    @Test
    fun formatsObjectsAndJsonTextWithIndentation() {
        assertEquals("{\n  \"userName\": \"李明\",\n  \"count\": 2\n}", JsonUtils.toPrettyJson(Item("李明", 2)))
        assertEquals("{\n  \"a\": [\n    1,\n    2\n  ]\n}", JsonUtils.formatJson("{\"a\":[1,2]}"))
    }

    @Test
    fun returnsInputOrMessageWhenItCannotFormat() {
        // Cut-off JSON comes back unchanged.
        assertEquals("{\"a\":", JsonUtils.formatJson("{\"a\":"))
        // Gson refuses a class whose fields share a JSON name; the message comes back instead of JSON.
        val message = JsonUtils.toPrettyJson(Clash())
        assertEquals(true, message.contains("declares multiple JSON fields named 'first'"))
    }
}
