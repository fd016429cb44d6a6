/*
 * Colours per route segment id; ParamStyling reads a fixed map and gives unknown ids a one-element
 * array holding DEFAULT_COLOR.
 */
package pl.norririo.framework.core_treespot_framework.router.style

interface RouterStylist {
    fun getColors(segmentId: Int): IntArray

    class ParamStyling(private val colors: Map<Int, IntArray>) : RouterStylist {
        override fun getColors(segmentId: Int): IntArray = colors[segmentId] ?: intArrayOf(DEFAULT_COLOR)

        private companion object {
            const val DEFAULT_COLOR = -0xd182ce
        }
    }
}
