package app.storage

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MmkvKeyValueStoreTest {
    @Test
    fun aValueWrittenIsReadByANewStoreOfTheSameId() {
        MmkvManager.getInstance().initialize(ApplicationProvider.getApplicationContext())
        MmkvKeyValueStore("app_data").apply {
            putBoolean("key_first_user", false)
            putInt("share_count", 3)
            putObject("guide_category", listOf("Love", "Success"))
        }
        val again = MmkvKeyValueStore("app_data")
        assertEquals(false, again.getBoolean("key_first_user", true))
        assertEquals(3, again.getInt("share_count", 0))
        assertEquals("[\"Love\",\"Success\"]", again.getString("guide_category", ""))
        assertTrue(MmkvKeyValueStore("other").getBoolean("key_first_user", true))
    }
}
