package com.belbevan.letsgetcookit.data

import androidx.compose.ui.text.intl.Locale
import com.belbevan.letsgetcookit.recipe.PinterestPin
import com.belbevan.letsgetcookit.recipe.RecipeParseResult
import com.belbevan.letsgetcookit.recipe.RecipeParser
import com.belbevan.letsgetcookit.recipe.TextRecipeParser
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

private val urlPattern = Regex(
    pattern = """https?://[^\s<>"']+""",
    option = RegexOption.IGNORE_CASE,
)

private val bareDomainPattern = Regex(
    pattern = """(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\.)+[a-z]{2,}(?:[/?#][^\s<>"']*)?""",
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
        .map { it.value.trimEnd('.', ',', ';', ':', '!', '?', ')', ']') }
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
    if (found != null) return found.trimEnd('.', ',', ';', ':', '!', '?', ')', ']')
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
        header(HttpHeaders.AcceptLanguage, Locale.current.toLanguageTag())
    }
}

/**
 * Turns shared or pasted input (text or a link) into an [ImportResult].
 */
class RecipeImporter(private val client: HttpClient) {

	/**
	 * Unknown keys are ignored, so extra fields in a response do not fail decoding.
	 */
	private val json = Json { ignoreUnknownKeys = true }

	/** Parse whatever was shared or pasted. */
	suspend fun import(input: String): ImportResult {
		val urls = extractUrls(input)
		return when {
			// Input that still reads as text once its links are removed is parsed as text,
			// whatever the url says.
			looksLikeText(removeUrls(input)) -> importText(input)
			// Only the first link is imported.
			urls.isNotEmpty() -> importUrl(urls.first())
			else -> extractUrl(input)?.let { importUrl(it) } ?: ImportResult.Failed(ImportError.InvalidLink)
		}
	}

	suspend fun importUrl(url: String): ImportResult = when (val platform = SocialPlatform.of(url)) {
		SocialPlatform.Pinterest -> importPin(url)
		SocialPlatform.TikTok -> importTikTok(url)
		SocialPlatform.Instagram,
		SocialPlatform.Facebook -> ImportResult.Unsupported(platform, url)
		SocialPlatform.YouTube,
		SocialPlatform.Website -> importWebsite(url)
	}

	suspend fun importText(
		text: String,
		source: TextSource = TextSource.Text,
		sourceUrl: String? = null,
		imageUrl: String? = null,
		author: String? = null,
	): ImportResult {
		// Try up to two website links in the text before parsing the text itself.
		val link = extractUrls(text)
			.filter { SocialPlatform.of(it) == SocialPlatform.Website }
			.take(2)
			.firstNotNullOfOrNull { importWebsite(it) as? ImportResult.Found }
		// The linked site's own image wins; the caller's image fills in only when the site has
		// none.
		if (link != null) return ImportResult.Found(link.recipe.copy(imageUrl = link.recipe.imageUrl ?: imageUrl))

		val cleaned = removeUrls(text)
		val parsed = withContext(Dispatchers.Default) { TextRecipeParser.parse(cleaned) }
		// sourceUrl and imageUrl always come from the caller, even when null; author falls back to
		// what the parser found.
		val recipe = parsed.copy(sourceUrl = sourceUrl, imageUrl = imageUrl, author = author ?: parsed.author)
		return ImportResult.FromText(recipe = recipe, source = source, text = cleaned)
	}

	private suspend fun importWebsite(url: String): ImportResult {
		val page = when (val fetched = fetchPage(url)) {
			is Fetched.Page -> fetched
			is Fetched.Failure -> return ImportResult.Failed(fetched.error)
		}
		return withContext(Dispatchers.Default) {
			when (val parsed = RecipeParser.parse(page.html, page.url)) {
				is RecipeParseResult.Found -> ImportResult.Found(parsed.recipe)
				is RecipeParseResult.NotFound -> ImportResult.NoRecipe(parsed.page)
			}
		}
	}

	/** A fetched page with the address it was finally served from, or why fetching failed. */
	private sealed interface Fetched {
		class Failure(val error: ImportError) : Fetched

		class Page(val url: String, val html: String) : Fetched
	}

	private suspend fun fetchPage(url: String): Fetched {
		val response = try {
			client.get(url)
		} catch (cancelled: CancellationException) {
			// Rethrown so that cancelling the coroutine stops the import instead of being reported
			// as a network failure.
			throw cancelled
		} catch (e: Exception) {
			return Fetched.Failure(ImportError.Network)
		}
		failure(response)?.let { return Fetched.Failure(it) }
		val type = response.contentType()
		// Only a stated non-HTML type is refused; a response without a content type is still
		// parsed as HTML.
		if (type != null && !type.isHtml()) return Fetched.Failure(ImportError.NotAWebPage)
		val html = try {
			// At most 5 MiB of page text.
			response.textAtMost(DownloadLimits.MAX_PAGE_BYTES)
		} catch (cancelled: CancellationException) {
			throw cancelled
		} catch (e: Exception) {
			return Fetched.Failure(ImportError.Network)
		} ?: return Fetched.Failure(ImportError.ServerError)
		// The address after redirects is kept, so the parser sees the page's real location.
		return Fetched.Page(url = response.request.url.toString(), html = html)
	}

	/**
	 * XHTML pages are accepted as well as text/html.
	 */
	private fun ContentType.isHtml(): Boolean = match(ContentType.Text.Html) ||
		(contentType == "application" && contentSubtype == "xhtml+xml")

	private suspend fun importPin(url: String): ImportResult {
		val page = when (val fetched = fetchPage(url)) {
			is Fetched.Page -> fetched
			is Fetched.Failure -> return ImportResult.Failed(fetched.error)
		}

		// A recipe found on the pin page itself is taken as it is.
		val embedded = withContext(Dispatchers.Default) { RecipeParser.parse(page.html, page.url) }
		if (embedded is RecipeParseResult.Found) return ImportResult.Found(embedded.recipe)

		// Reaching here means embedded was not Found, so the cast to NotFound holds.
		val pin = PinterestPin.parse(page.html)
			?: return ImportResult.NoRecipe((embedded as RecipeParseResult.NotFound).page)

		// Prefer the recipe on the website the pin links to.
		pin.link?.takeIf { SocialPlatform.of(it) == SocialPlatform.Website }?.let { link ->
			(importWebsite(link) as? ImportResult.Found)?.let { site ->
				return ImportResult.Found(site.recipe.copy(imageUrl = site.recipe.imageUrl ?: pin.imageUrl))
			}
		}

		// Missing parts are skipped, so a pin with neither title nor description gives empty text.
		val text = listOfNotNull(pin.title, pin.description).joinToString("\n")
		return importText(
			text = text,
			source = TextSource.PinDescription,
			sourceUrl = pin.link ?: page.url,
			imageUrl = pin.imageUrl,
			author = pin.author,
		)
	}

	@Serializable
	private data class TikTokOEmbed(
		val title: String? = null,
		@SerialName("author_name") val authorName: String? = null,
		@SerialName("author_url") val authorUrl: String? = null,
		@SerialName("thumbnail_url") val thumbnailUrl: String? = null,
	)

	private suspend fun importTikTok(url: String): ImportResult {
		// Links without a video id are followed through their redirects to find one.
		val videoId = SocialPlatform.tikTokVideoId(url)
			?: resolveRedirects(url)?.let(SocialPlatform::tikTokVideoId)
			?: return ImportResult.Failed(ImportError.PageNotFound)

		// TikTok's oEmbed endpoint gives the caption, author and thumbnail of a video.
		val response = try {
			client.get("https://www.tiktok.com/oembed") {
				parameter("url", "https://www.tiktok.com/@_/video/$videoId")
			}
		} catch (cancelled: CancellationException) {
			throw cancelled
		} catch (e: Exception) {
			return ImportResult.Failed(ImportError.Network)
		}
		when {
			// Any 4xx from the oEmbed endpoint, including 401, 403 and 429, is reported as
			// PageNotFound rather than Blocked.
			response.status.value in 400..499 -> return ImportResult.Failed(ImportError.PageNotFound)
			else -> failure(response)?.let { return ImportResult.Failed(it) }
		}
		/**
		 * An undecodable body is reported as ServerError.
		 */
		val meta = runCatching { json.decodeFromString<TikTokOEmbed>(response.bodyAsText()) }.getOrNull()
			?: return ImportResult.Failed(ImportError.ServerError)

		return importText(
			text = meta.title.orEmpty(),
			source = TextSource.TikTokCaption,
			sourceUrl = meta.authorUrl?.let { "$it/video/$videoId" } ?: url,
			imageUrl = meta.thumbnailUrl,
			author = meta.authorName,
		)
	}

	/**
	 * Returns the final address after redirects whatever the status, or null if the request
	 * throws.
	 */
	private suspend fun resolveRedirects(url: String): String? = try {
		client.get(url).request.url.toString()
	} catch (cancelled: CancellationException) {
		throw cancelled
	} catch (e: Exception) {
		null
	}

	/** Maps an unusable response to an [ImportError]; null means the response is usable. */
	private fun failure(response: HttpResponse): ImportError? = when {
		// Checked before the general success test, so these statuses are never reported as
		// ServerError.
		response.status.value in listOf(401, 403, 429) -> ImportError.Blocked
		response.status.value == 404 || response.status.value == 410 -> ImportError.PageNotFound
		!response.status.isSuccess() -> ImportError.ServerError
		else -> null
	}
}
