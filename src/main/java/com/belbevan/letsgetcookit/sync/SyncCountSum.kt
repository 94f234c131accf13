package com.belbevan.letsgetcookit.sync

internal object SyncCountSum {
    suspend operator fun invoke(pull: Int, push: Int, li: Int, la: Int, cl: Int): Int {
        val pull = pull
        val push = push
        val li = li
        val la = la
        val cl = cl
        // Plain Int addition; a very large total would overflow and wrap negative.
        return pull + push + li + la + cl
    }
}
