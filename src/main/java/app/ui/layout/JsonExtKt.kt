/*
 * Extension helpers that read typed dates, times and strings out of org.json objects, and write a
 * map coordinate as JSON. The get variants throw when the key is missing or the value is not a
 * String. The opt and OrNull variants turn a missing key or JSON null into null.
 */
@file:JvmName("JsonExtKt")

package app.ui.layout

import com.google.android.gms.maps.model.LatLng

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject

fun JSONObject.getLocalDate(key: String): LocalDate {
    return LocalDate.parse(get(key) as String)
}

fun JSONObject.getDateTime(key: String): DateTime {
    val source = get(key) as String

    // Expects exactly six fractional digits and a trailing Z that is matched as literal text, not
    // read as an offset.
    return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").parseDateTime(source)
}

fun JSONObject.getDateTimeWithZone(key: String): DateTime {
    val source = get(key) as String

    return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ").parseDateTime(source)
}

fun JSONObject.getLocalDateTime(key: String): LocalDateTime {
    val source = get(key) as String

    return DateTimeFormat
            .forPattern("yyyy-MM-dd'T'HH:mm:ssZZ")
            .parseDateTime(source.replace(Regex("Z$"), "+00:00"))
            .withZone(DateTimeZone.getDefault())
            .toLocalDateTime()
}

fun JSONObject.optLocalDateTime(key: String): LocalDateTime? {
    val source = opt(key)

    return when (source) {
        is String -> {
            DateTimeFormat
                    .forPattern("yyyy-MM-dd'T'HH:mm:ssZZ")
                    .parseDateTime(source.replace(Regex("Z$"), "+00:00"))
                    .withZone(DateTimeZone.getDefault())
                    .toLocalDateTime()
        }
        else -> {
            null
        }
    }
}

fun JSONObject.getStringOrEmpty(key: String): String {
    return getStringOrNull(key) ?: ""
}

fun JSONObject.getStringOrNull(key: String): String? {
    return if (isNull(key)) {
        null
    } else {
        getString(key)
    }
}

fun LatLng.latLngToJson(): JSONObject {
    return JSONObject().apply {
        put("latitude", latitude)
        put("longitude", longitude)
    }
}
