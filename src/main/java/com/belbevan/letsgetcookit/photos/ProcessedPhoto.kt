package com.belbevan.letsgetcookit.photos

/** Processed photo bytes with their final dimensions. */
public class ProcessedPhoto(
    public val bytes: ByteArray,
    public val width: Int,
    public val height: Int,
)
