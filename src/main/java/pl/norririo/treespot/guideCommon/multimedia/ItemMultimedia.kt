/*
 * Multimedia attached to items, plus the photoOf rule that turns a stored path into a
 * size-specific URL.
 */
package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * Wrapper that keeps multimedia ids apart from item ids.
 */
data class MultimediaId(val rawValue: Int)

/**
 * A null or empty path gives the no_photo drawable. Otherwise the size goes before the extension:
 * path img/a.jpg with MEDIUM gives baseUrl + img/a_medium.jpg.
 */
fun photoOf(path: String?, size: ImageSize): Photo =
    if (path.isNullOrEmpty()) Photo.Resource(R.drawable.no_photo)
    else Photo.Url(TreespotApplication.baseUrl + path.substringBeforeLast('.') + "_" + size.name.lowercase() + "." + path.substringAfterLast('.'))

sealed class ItemMultimedia {
    abstract val id: MultimediaId
    abstract val role: String?

    sealed class ScaledPhoto : ItemMultimedia() {
        abstract val path: String
        abstract val title: String
        abstract val description: String

        fun getPhoto(size: ImageSize): Photo = photoOf(path, size)

        // Pairs the sized photo with its title and description.
        fun getWithDescription(size: ImageSize) =
            PhotoWithDescription(getPhoto(size), PhotoDescription(title, description))

        data class Image(
            override val id: MultimediaId,
            override val path: String,
            override val title: String,
            override val description: String,
            override val role: String?
        ) : ScaledPhoto()
    }
}

/**
 * Keeps only entries whose role is null.
 */
fun List<ItemMultimedia>.filterNoRole(): List<ItemMultimedia> = filter { it.role == null }
