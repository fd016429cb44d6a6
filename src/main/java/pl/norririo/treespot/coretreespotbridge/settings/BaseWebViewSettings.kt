/*
 * Font settings each subclass must supply: name, file path, size text and integer spacing.
 */
package pl.norririo.treespot.coretreespotbridge.settings

abstract class BaseWebViewSettings {
    abstract val WEB_VIEW_FONT: String
    abstract val WEB_VIEW_FONT_PATH: String
    abstract val WEB_VIEW_FONT_SIZE: String
    abstract val WEB_VIEW_FONT_SPACING: Int
}
