package quote.motivation.affirm

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.theme.Theme
import bindings.ActivityMainBinding
import kotlinx.coroutines.launch
import app.core.AppSpUtils
import app.core.FileUtils
import se.JsonParser

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding
    private val viewModel: ComponentViewModel by viewModels()

    /**
     * Read once on first access and not refreshed afterwards.
     */
    private val storedSetting by lazy { AppSpUtils.getPrefs() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    // Reads config.json from the theme folder and copies its settings into the given theme
    fun themeConfigLoader(themeDir: String, theme: Theme): () -> Unit {
        // Declared outside the returned lambda, so it keeps the last parsed config between
        // invocations.
        var config: Theme? = null
        return {
            val json = FileUtils.readFile(themeDir + "config.json")
            config = JsonParser.fromJson(json, Theme::class.java)
            // Theme is left unchanged when the file is empty or fails to parse.
            if (config != null && !TextUtils.isEmpty(json)) {
                // Only "2.0" gets parseConfig and element copying; any other version, including
                // null, takes the legacy branch.
                if (config?.version == "2.0") {
                    config?.parseConfig(json!!)
                    theme.elements = config?.elements
                } else {
                    theme.legacyElements = config?.legacyElements
                }
                theme.version = config?.version
            }
        }
    }

    fun setThemeTopUi(theme: Theme) {
        lifecycleScope.launch {
            // Empty or missing font list leaves the title typeface as it is; only the first font
            // is used.
            if (theme.fonts == null || theme.fonts.size <= 0) {
                return@launch
            }
            val typeface = theme.loadTypeface(this@MainActivity, theme.fonts[0])
            binding.topTitle.typeface = typeface
        }
    }

}
