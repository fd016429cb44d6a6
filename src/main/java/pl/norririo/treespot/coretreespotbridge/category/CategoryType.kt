/*
 * Four content kinds; ModifiersViewModel passes one when fetching modifier representations.
 */
package pl.norririo.treespot.coretreespotbridge.category

enum class CategoryType {
    PLACE, TRIP, EVENT, ARTICLE
}
