/*
 * Loads the "url" extra into a WebView made in code that fills the root layout, and finishes at
 * once when the extra is null or empty. Back walks the page history before leaving, and onDestroy
 * frees the view.
 */
package quote.motivation.affirm

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import bindings.ActivityWebViewBinding
import quote.motivation.affirm.base.BaseActivity

/**
 * Shows the web page of the "url" extra (the policy and terms pages) inside the app.
 */
class WebViewActivity : BaseActivity() {

    lateinit var binding: ActivityWebViewBinding
    /**
     * Stays null when onCreate finishes early for a missing URL, so onBackPressed and onDestroy
     * check it first.
     */
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val view = WebView(this)
        // Without a client, links the page follows would open outside the app; the default client
        // loads them in this view.
        view.webViewClient = WebViewClient()
        binding.rootLayout.addView(
            view,
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        )
        view.loadUrl(url)
        webView = view
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }
}
