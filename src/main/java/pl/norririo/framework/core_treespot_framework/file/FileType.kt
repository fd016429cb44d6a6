/*
 * Each type's dirName is the folder that FileSettings creates under the files directory.
 */
package pl.norririo.framework.core_treespot_framework.file

enum class FileType(val dirName: String) {
    MAP("maps"),
    GPX("gpx"),
    PHOTO("photos"),
    PAGE_IMAGE("page_images"),
    DATABASE("database")
}
