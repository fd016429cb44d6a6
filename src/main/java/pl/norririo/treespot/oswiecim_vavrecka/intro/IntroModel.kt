/*
 * Holds one intro entry: a title, a drawable resource id and its click action.
 */
package pl.norririo.treespot.oswiecim_vavrecka.intro

data class IntroModel(val title: String, val drawableId: Int, val onClick: () -> Unit)
