package pl.norririo.framework.core_treespot_framework.file

/** Kinds of downloaded files, each kept in its own directory of the app's storage. */
enum class FileType(val dirName: String) {
    MAP("maps"),
    GPX("gpx"),
    PHOTO("photos"),
    PAGE_IMAGE("page_images"),
    DATABASE("database")
}
