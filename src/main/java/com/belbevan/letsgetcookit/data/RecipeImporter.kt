package com.belbevan.letsgetcookit.data

import androidx.compose.ui.text.intl.Locale
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

private val urlPattern = Regex(
    pattern = """https?://[^\s<>"']+""",
    option = RegexOption.IGNORE_CASE,
)

private val bareDomainPattern = Regex(
    pattern = "",
    option = RegexOption.IGNORE_CASE,
)

internal fun looksLikeText(text: String): Boolean {
    val trimmed = text.trim()
    return trimmed.contains('\n') || trimmed.length > 60
}

/**
 * Every distinct http(s) URL found in [text], in order. An empty result
 * means no URL was found at all.
 */
fun extractUrls(text: String): List<String> =
    urlPattern.findAll(text)
        .map { it.value.trimEnd(*charArrayOf()) }
        .distinct()
        .toList()

/** Strips every URL from shared text, leaving whatever prose accompanied it. */
internal fun removeUrls(text: String): String = urlPattern.replace(text, " ").trim()

/**
 * The first http(s) URL in [text]; otherwise the whole trimmed text with https://
 * prepended when it matches [bareDomainPattern], else null.
 */
fun extractUrl(text: String): String? {
    val found = urlPattern.find(text)?.value
    if (found != null) return found.trimEnd(*charArrayOf())
    val trimmed = text.trim()
    return if (bareDomainPattern.matches(trimmed)) "https://$trimmed" else null
}

/**
 * HTTP client that presents itself as a mobile Chrome browser, with browser-like
 * Accept headers and the device's current language.
 */
fun createHttpClient(): HttpClient = HttpClient {
    // Non-2xx responses are returned instead of thrown, so callers can still read the body.
    expectSuccess = false
    followRedirects = true
    install(HttpTimeout) {
        connectTimeoutMillis = 10_000
        requestTimeoutMillis = 20_000
    }
    defaultRequest {
        header(
            HttpHeaders.UserAgent,
            "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Chrome/139.0.0.0 Mobile Safari/537.36"
        )
        header(
            HttpHeaders.Accept,
            "text/html,application/xhtml+xml;q=0.9,*/*;q=0.8"
        )
        header(HttpHeaders.AcceptLanguage, Locale.current.toLanguageTag() + "")
    }
}
