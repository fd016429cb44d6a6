/*
 * Contract for items that carry contact details: phone numbers, an email address and a web
 * address.
 */
package pl.norririo.treespot.treespotCommon.baseItem

interface Detailed {
    val numbers: PhoneNumbers
    val email: EmailAddress
    val www: Www
}
