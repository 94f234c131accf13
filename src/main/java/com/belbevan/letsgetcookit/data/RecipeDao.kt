package com.belbevan.letsgetcookit.data

// Escape LIKE wildcards so a search for "%" or "_" matches literally
fun escapeLike(query: String): String = query
    .replace("\\", "\\\\")
    .replace("%", "\\%")
    .replace("_", "\\_")
