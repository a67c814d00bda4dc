/*
 * Works out the country code and stores it together with today's date, both in one sync call.
 */
package li

import android.content.Context
import android.telephony.TelephonyManager
import app.core.AppSpUtils
import java.util.Locale

/**
 * Syncs the device's country code into the settings: "country_code" (upper case, "UnKnow" when
 * neither the network, the SIM nor the locale tells it) and "county_code_update_date" (today).
 */
class PushRegSync(private val info: PushRegInfo) {

    fun sync() {
        val prefs = AppSpUtils.getPrefs()
        prefs.putString("country_code", detectCountryCode(info.context))
        prefs.putString("county_code_update_date", info.today())
    }

    private fun detectCountryCode(context: Context): String {
        // as? yields null instead of throwing when the service is absent, and the safe calls below
        // then fall through to the locale.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The list order sets the precedence: network country first, then SIM, then the default
        // locale's country. The first non-blank one wins.
        val candidates = listOf(telephony?.networkCountryIso, telephony?.simCountryIso, Locale.getDefault().country)
        val code = candidates.firstOrNull { !it.isNullOrBlank() }
        // For example, a network ISO of "de" is stored as "DE".
        return code?.uppercase(Locale.US) ?: "UnKnow"
    }
}
