// Stands in for the guide's server: HTTP on 127.0.0.1, answers computed from stubs/server/data and the shipped database script.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.Polygon
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class GuideServer {
    private val dataDir = File("stubs/server/data")
    private val baseUrl = "http://127.0.0.1:$PORT/"

    fun start(): GuideServer = apply {
        System.setProperty("java.awt.headless", "true")
        // Without it each answer waits ~40 ms for a delayed ACK.
        System.setProperty("sun.net.httpserver.nodelay", "true")
        HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            executor = Executors.newFixedThreadPool(4) { Thread(it).apply { isDaemon = true } }
            createContext("/") { it.use(::answer) }
            start()
        }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val segments = path.split("/")
        val (type, body) = when {
            path == "api/database/update_time" -> TEXT to updateTime().toByteArray()
            path == "api/database" -> TEXT to databaseScript().toByteArray()
            path.startsWith("api/gpx/") -> path.removePrefix("api/gpx/").removeSuffix(".gpx").toIntOrNull()
                ?.let(::gpx)?.let { "application/gpx+xml" to it.toByteArray() }
            path.startsWith("media/") && (path.endsWith(".jpg") || path.endsWith(".png")) -> placeholder(path)
            segments.size == 4 && segments[0] == "tiles" -> segments.drop(1).mapNotNull { it.removeSuffix(".png").toIntOrNull() }
                .takeIf { it.size == 3 }?.let { "image/png" to tile(it[1], it[2]) }
            segments.size >= 3 && segments[1] == "api" -> news(segments[0], segments.drop(2))?.let { JSON to it.toByteArray() }
            else -> null
        } ?: return exchange.sendResponseHeaders(404, -1)
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun updateTime() = File(dataDir, "update_time.txt").readText().trim()

    private fun databaseScript() = File("src/main/assets/database/guide.sql").readText() + "\n" + File(dataDir, "update.sql").readText() +
        "\nUPDATE meta SET value = '${updateTime()}' WHERE key = 'update_time';\n"

    private fun gpx(tripId: Int): String? {
        val points = databaseScript().split(";")
            .filter { it.trim().startsWith("INSERT INTO trip_point") }
            .flatMap { TRIP_POINT.findAll(it).toList() }
            .map { it.groupValues.drop(1).map(String::toDouble) }
            .filter { it[0].toInt() == tripId }
            .sortedBy { it[1] }
            .map { Triple(it[2], it[3], it[4]) }
        if (points.isEmpty()) return null
        val trace = points.zipWithNext { a, b ->
            (0 until 5).map { step ->
                val t = step / 5.0
                Triple(a.first + (b.first - a.first) * t, a.second + (b.second - a.second) * t, a.third + (b.third - a.third) * t)
            }
        }.flatten() + points.last()
        return buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
            append("<gpx version=\"1.1\" creator=\"guide server stand-in\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
            append("<trk><name>$tripId</name><trkseg>\n")
            trace.forEach { (lat, lng, ele) ->
                append("<trkpt lat=\"%.6f\" lon=\"%.6f\"><ele>%.1f</ele></trkpt>\n".format(java.util.Locale.US, lat, lng, ele))
            }
            append("</trkseg></trk>\n</gpx>\n")
        }
    }

    private fun placeholder(path: String): Pair<String, ByteArray> {
        val name = path.substringAfterLast('/').substringBeforeLast('.')
        val size = SIZES.entries.firstOrNull { name.endsWith("_" + it.key) }
        val base = size?.let { name.removeSuffix("_" + it.key) } ?: name
        val color = Color.getHSBColor((base.hashCode() and 0xffff) * 0.618f, 0.45f, 0.85f)
        val isPng = path.endsWith(".png")
        val (width, height) = size?.value ?: if (name.startsWith("icon") || name.startsWith("marker")) 64 to 64 else 480 to 360
        val image = BufferedImage(width, height, if (isPng) BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            this.color = color
            when {
                name.startsWith("marker") -> fillPolygon(Polygon(intArrayOf(8, 56, 32), intArrayOf(4, 4, 62), 3))
                name.startsWith("icon") -> fillOval(0, 0, width, height)
                else -> fillRect(0, 0, width, height)
            }
            dispose()
        }
        return (if (isPng) "image/png" else "image/jpeg") to encode(image, if (isPng) "png" else "jpg")
    }

    private fun tile(x: Int, y: Int): ByteArray {
        val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = if ((x + y) % 2 == 0) Color(236, 240, 226) else Color(228, 236, 218)
            fillRect(0, 0, 256, 256)
            dispose()
        }
        return encode(image, "png")
    }

    private fun encode(image: BufferedImage, format: String) =
        ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()

    private fun news(lang: String, request: List<String>): String? {
        val rows = File(dataDir, "news.tsv").readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .map { it.split("\t") }
            .filter { it[1] == lang }
        if (request == listOf("news")) {
            return rows.joinToString(",", "{\"news\":[", "]}") {
                "{\"id\":${it[2]},\"title\":${json(it[6])},\"thumb\":${json("${baseUrl}media/news_${it[0]}_${it[2]}.jpg")},\"date\":${json(it[4])}}"
            }
        }
        val kind = request.getOrNull(0)
        val row = rows.firstOrNull { it[0] == kind && it[2].toInt() == request.getOrNull(1)?.toIntOrNull() && request.size == 2 } ?: return null
        val (titleKey, textKey) = if (kind == "item") "name" to "description" else "title" to "content"
        return "{\"id\":${row[2]},\"$titleKey\":${json(row[6])},\"$textKey\":${json(row[7])}," +
            "\"media\":[${row[5].split(",").mapNotNull(String::toIntOrNull).joinToString(",") { "{\"id\":$it}" }}]," +
            "\"date_add\":${json(row[3])},\"date_modify\":${json(row[4])}}"
    }

    private fun json(value: String) = buildString {
        append('"')
        value.forEach { c ->
            when {
                c == '"' || c == '\\' -> append('\\').append(c)
                c < ' ' -> append("\\u%04x".format(c.code))
                else -> append(c)
            }
        }
        append('"')
    }

    private companion object {
        const val PORT = 8089
        const val TEXT = "text/plain; charset=utf-8"
        const val JSON = "application/json; charset=utf-8"
        val SIZES = mapOf("small" to (160 to 120), "medium" to (320 to 240), "large" to (640 to 480))
        val TRIP_POINT = Regex("""\(\s*(\d+)\s*,\s*(\d+)\s*,\s*([-\d.]+)\s*,\s*([-\d.]+)\s*,\s*([-\d.]+)\s*\)""")
    }
}
