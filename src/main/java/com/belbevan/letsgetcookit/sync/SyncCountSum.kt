/*
 * Returns the sum of the recipe, photo, shopping, collection and cook-log counts as one Int.
 */
package com.belbevan.letsgetcookit.sync

internal object SyncCountSum {
    suspend operator fun invoke(recipes: Int, photos: Int, shopping: Int, collections: Int, cookLog: Int): Int {
        return recipes + photos + shopping + collections + cookLog
    }
}
