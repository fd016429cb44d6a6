package pl.norririo.treespot.coretreespotbridge.category

/** Stored by name in the item and category tables' type column. */
enum class CategoryType {
    PLACE, TRIP, EVENT, ARTICLE
}
