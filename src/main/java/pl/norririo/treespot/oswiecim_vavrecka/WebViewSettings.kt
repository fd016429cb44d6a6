/*
 * Supplies the font name, bundled font URL, size and spacing used to style WebView content.
 */
package pl.norririo.treespot.oswiecim_vavrecka

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

object WebViewSettings : BaseWebViewSettings() {
    override val WEB_VIEW_FONT: String
        get() = "raleway_regular"
    override val WEB_VIEW_FONT_PATH: String
        get() = "file:///android_res/font/raleway_regular.ttf"
    override val WEB_VIEW_FONT_SIZE: String
        get() = "14px"
    /**
     * The lazy delegate computes dip(4) once, on first access, so the application must already be
     * set by then.
     */
    override val WEB_VIEW_FONT_SPACING: Int by lazy { TreespotApplication.application.dip(4) }
}
