/*
 * Parses text of the form yyyy-MM-dd HH:mm:ss in the default time zone; text that does not match
 * makes parse throw.
 */
package pl.norririo.framework.guide.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.toTreespotDate(): Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this)!!
