/*
 * Gathers the string error codes the API sends back as compile-time constants, so callers can
 * compare codes against named values.
 */
package com.belbevan.letsgetcookit.api

/** Error codes returned by the API. */
object ApiErrors {
    const val BAD_REQUEST = "bad_request"
    const val UNAUTHORIZED = "unauthorized"
    const val INVALID_TOKEN = "invalid_token"
    const val NOT_FOUND = "not_found"
    const val TOO_LARGE = "too_large"
    const val RATE_LIMITED = "rate_limited"
    const val QUOTA_EXCEEDED = "quota_exceeded"
    const val NO_RECIPE = "no_recipe"
    const val AI_UNAVAILABLE = "ai_unavailable"
    /**
     * The value carries an "_error" suffix the name lacks, so match on the constant rather than
     * the name.
     */
    const val INTERNAL = "internal_error"
}
