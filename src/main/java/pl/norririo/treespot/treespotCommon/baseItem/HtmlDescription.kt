/*
 * Holds an HTML description and renders it in one of two ways: as styled text in a TextView, or as
 * a full page in a WebView whose font, size and letter spacing come from the given settings.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import androidx.core.text.HtmlCompat
import android.webkit.WebView
import android.widget.TextView
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

data class HtmlDescription(val value: String) {

    fun loadToTextView(textView: TextView) {
        // Compact mode separates block elements with single line breaks.
        textView.text = HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun loadToWebView(webView: WebView, settings: BaseWebViewSettings) {
        // The value is placed in the body without escaping, so it renders as markup. The font face
        // is declared from the settings path and then applied to the body, with spacing in pixels.
        val html = "<html><head><style>" +
            "@font-face{font-family:'${settings.WEB_VIEW_FONT}';src:url('${settings.WEB_VIEW_FONT_PATH}');}" +
            "body{font-family:'${settings.WEB_VIEW_FONT}';font-size:${settings.WEB_VIEW_FONT_SIZE};" +
            "letter-spacing:${settings.WEB_VIEW_FONT_SPACING}px;}" +
            "</style></head><body>$value</body></html>"
        // Passes a null base URL and history URL and reads the page as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
