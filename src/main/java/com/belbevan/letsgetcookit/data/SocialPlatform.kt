/*
 * Works out which social platform a URL points to from its host, falling back to Website when no
 * scheme is found or no known domain matches. It also pulls the numeric video id out of TikTok
 * post links. Subdomains count as their parent domain.
 */
package com.belbevan.letsgetcookit.data

enum class SocialPlatform(val label: String) {
    Pinterest("Pinterest"),
    TikTok("TikTok"),
    Instagram("Instagram"),
    Facebook("Facebook"),
    YouTube("YouTube"),
    Website("website");

    companion object {
        fun of(url: String): SocialPlatform {
            val host = Regex("""^https?://([^/?#]+)""", RegexOption.IGNORE_CASE)
                .find(url)?.groupValues?.get(1)
                ?.lowercase()?.removePrefix("www.")?.removePrefix("m.")
                ?: return Website
            return when {
                host.matchesHost("pinterest.com", "pin.it") ||
                    host.matches(Regex("""^pinterest\.[a-z.]+$""")) -> Pinterest
                host.matchesHost("tiktok.com") -> TikTok
                host.matchesHost("instagram.com", "instagr.am") -> Instagram
                host.matchesHost("facebook.com", "fb.com", "fb.watch") -> Facebook
                host.matchesHost("youtube.com", "youtu.be") -> YouTube
                else -> Website
            }
        }

        /**
         * Matches exactly or as a dot-separated subdomain, so "notpinterest.com" does not match
         * "pinterest.com".
         */
        private fun String.matchesHost(vararg domains: String): Boolean =
            domains.any { this == it || endsWith(".$it") }

        /** The numeric video id in a TikTok post link, when the URL carries it. */
        fun tikTokVideoId(url: String): String? =
            Regex("""/(?:video|v)/(\d{8,})""").find(url)?.groupValues?.get(1)
    }
}
