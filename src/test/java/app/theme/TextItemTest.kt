package app.theme

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextItemTest {
    @Test
    fun quoteSurvivesAParcelAsAnIntentExtraCarriesIt() {
        val item = TextItem("42", "Believe you can.", "Courage")
        val parcel = Parcel.obtain()
        parcel.writeParcelable(item, 0)
        parcel.setDataPosition(0)
        @Suppress("DEPRECATION")
        val back = parcel.readParcelable<TextItem>(TextItem::class.java.classLoader)
        parcel.recycle()
        assertEquals(item, back)
    }
}
