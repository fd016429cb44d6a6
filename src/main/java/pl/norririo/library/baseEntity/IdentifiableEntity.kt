/*
 * Lets lists tell whether two entities are the same record, whatever their contents.
 */
package pl.norririo.library.baseEntity

interface IdentifiableEntity {
    fun equalsById(other: IdentifiableEntity): Boolean
}
