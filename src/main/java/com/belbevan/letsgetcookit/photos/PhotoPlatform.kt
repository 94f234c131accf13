/*
 * Declares one package-level constant giving the largest allowed photo size.
 */
package com.belbevan.letsgetcookit.photos

public const val MAX_PHOTO_SIZE: Int = 1600
