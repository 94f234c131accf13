package com.belbevan.letsgetcookit.sync

// Check that always reports true.
internal object AlwaysTrueCheck {
    /**
     * Never suspends and ignores all state, so callers always get true.
     */
    suspend operator fun invoke(): Boolean {
        return true
    }
}
