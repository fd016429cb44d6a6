/*
 * Fixed integer IDs for a guide, two categories and a parameter.
 */
package pl.norririo.treespot.application_core

object ProjectSettings {
    const val TOURIST_GUIDE_ID = 11
    const val PLANTS_CATEGORY_ID = 12
    const val ANIMALS_CATEGORY_ID = 13
    const val BLAZON_PARAM_ID = 1
}
