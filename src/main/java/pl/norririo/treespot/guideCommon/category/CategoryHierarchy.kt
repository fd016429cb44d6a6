/*
 * Categories either as a flat list of children or as parents holding children.
 */
package pl.norririo.treespot.guideCommon.category

sealed class CategoryHierarchy {
    data class Single(val categories: List<Category.Child>) : CategoryHierarchy()
    data class Double(val parents: List<Category.Parent>) : CategoryHierarchy()
}
