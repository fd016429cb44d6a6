package pl.norririo.library.android_utils_library

val replacements =
    listOf('ą' to 'a', 'ć' to 'c', 'ę' to 'e', 'ł' to 'l', 'ń' to 'n', 'ó' to 'o', 'ś' to 's', 'ź' to 'z', 'ż' to 'z')

fun String.removePolishSignsAndLowerCase(): String {
    val stringBuilder = StringBuilder(toLowerCase())
    replacements.forEach { replacement ->
        var indexOfFirst = stringBuilder.indexOfFirst { it == replacement.first }
        while (indexOfFirst != -1) {
            stringBuilder.setCharAt(indexOfFirst, replacement.second)
            indexOfFirst = stringBuilder.indexOfFirst { it == replacement.first }
        }
    }
    return stringBuilder.toString()
}

fun String.removeHTTPandHTTPS() = replace("http://", "").replace("https://", "")

fun String.removeWWW() = replace("www.", "")

fun String.trimQuoteSigns(): String {
    if (length == 0) return this
    val stringBuilder = StringBuilder(this)
    if (stringBuilder.first().toString() == "\"") stringBuilder.replace(0, 1, "")
    // The emptiness check covers the one-character input "\"", which the previous step already
    // emptied.
    if (stringBuilder.isNotEmpty() && stringBuilder.last().toString() == "\"") stringBuilder.replace(stringBuilder.lastIndex, stringBuilder.lastIndex + 1, "")
    return stringBuilder.toString()
}
