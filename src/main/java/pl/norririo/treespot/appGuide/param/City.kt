/*
 * Turns a numeric param into a city. A value of 1 or 2 gives a named city that carries the given
 * name, and any other value gives UNKNOWN, which drops the name.
 */
package pl.norririo.treespot.appGuide.param

sealed class City {
    class OSWIECIM(val name: String): City()
    class VAVRECKA(val name: String): City()
    object UNKNOWN: City()

    companion object {
        fun createCity(value: Int, name: String): City {
            return when(value) {
                1 -> OSWIECIM(name = name)
                2 -> VAVRECKA(name = name)
                else -> UNKNOWN
            }
        }
    }
}
