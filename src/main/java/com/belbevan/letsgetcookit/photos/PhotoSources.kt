package com.belbevan.letsgetcookit.photos

/** Launchers for adding photos. */
public class PhotoSources(
    public val pickFromGallery: () -> Unit,
    public val takePhoto: () -> Unit,
)
