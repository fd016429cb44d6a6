/*
 * Title and description that ScaledPhoto.getWithDescription pairs with a photo.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

data class PhotoDescription(val title: String, val description: String)
