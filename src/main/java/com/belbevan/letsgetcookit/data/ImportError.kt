package com.belbevan.letsgetcookit.data

/** Why an import ended without a usable result. */
enum class ImportError {
    /**
     * Each value names one cause; ImportResult.Failed holds exactly one.
     */
    InvalidLink,
    Network,
    Blocked,
    PageNotFound,
    ServerError,
    NotAWebPage,
    NoTextFound,
}
