/*
 * Image size variants; photoOf puts the lowercased name into photo file names.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

enum class ImageSize {
    SMALL, MEDIUM, LARGE
}
