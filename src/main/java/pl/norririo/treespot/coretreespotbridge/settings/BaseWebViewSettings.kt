package pl.norririo.treespot.coretreespotbridge.settings

/**
 * The font and spacing that HTML descriptions get in a WebView.
 */
abstract class BaseWebViewSettings {
    abstract val WEB_VIEW_FONT: String
    abstract val WEB_VIEW_FONT_PATH: String
    abstract val WEB_VIEW_FONT_SIZE: String
    abstract val WEB_VIEW_FONT_SPACING: Int
}
