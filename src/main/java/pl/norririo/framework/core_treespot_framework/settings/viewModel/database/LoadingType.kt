/*
 * Progress of the settings screen: none, checking the update time, or running an update.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

enum class LoadingType { NONE, CHECKING, UPDATING }
