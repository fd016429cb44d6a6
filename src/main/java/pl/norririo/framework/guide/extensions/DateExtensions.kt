package pl.norririo.framework.guide.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates of the guide's database and server: "yyyy-MM-dd HH:mm:ss". */
fun String.toTreespotDate(): Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this)!!
