package com.belbevan.letsgetcookit.data

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.charset
import io.ktor.http.contentLength
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.core.remaining
import io.ktor.utils.io.readRemaining
import kotlinx.io.readByteArray

/**
 * Reads a response body, but refuses once it's larger than [maxBytes], never
 * reading more than that plus one spare byte.
 *
 * @return the body's bytes, or `null` if it exceeds [maxBytes].
 */
suspend fun HttpResponse.bytesAtMost(maxBytes: Long): ByteArray? {
    // A declared size over the limit is rejected before anything is read; the
    // bounded read below enforces the limit when Content-Length is missing or wrong.
    if ((contentLength() ?: 0L) > maxBytes) return null
    // Reading one byte past the limit is what tells a too-large body from one exactly maxBytes
    // long; with a limit of 100, at most 101 bytes are read.
    val source = bodyAsChannel().readRemaining(maxBytes + 1)
    val bytes = source.readByteArray()
    return if (bytes.size <= maxBytes) bytes else null
}

/**
 * Like [bytesAtMost], but decodes the result as text using the response's
 * character set, or UTF-8 when it has none.
 */
suspend fun HttpResponse.textAtMost(maxBytes: Long): String? {
    if ((contentLength() ?: 0L) > maxBytes) return null
    val source = bodyAsChannel().readRemaining(maxBytes + 1)
    // Same spare-byte check, made before decoding so a too-large body is never turned into text.
    if (source.remaining > maxBytes) return null
    return source.readText(charset() ?: Charsets.UTF_8)
}
