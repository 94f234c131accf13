package com.belbevan.letsgetcookit.photos

import java.io.File

/**
 * Stores photo files in one directory, one `.jpg` file per photo id.
 *
 * Bytes go to a `.tmp` file first, which is then renamed to the target.
 */
public class PhotoFiles(directory: String) {
    /**
     * Created up front so writes don't fail on a missing directory; mkdirs does nothing if it
     * already exists.
     */
    private val dir: File = File(directory).also { it.mkdirs() }

    private fun file(id: String): File = File(dir, "$id.jpg")

    public fun write(id: String, bytes: ByteArray) {
        val tmp = File(dir, "$id.tmp")
        tmp.writeBytes(bytes)
        tmp.renameTo(file(id))
    }

    /** The photo's bytes, or null if no file exists for the photo. */
    public fun read(id: String): ByteArray? {
        val f = file(id)
        return if (f.exists()) f.readBytes() else null
    }

    public fun delete(id: String) {
        // Deleting an id with no file does nothing.
        file(id).delete()
    }

    /** The photo's `file:` URI for display. */
    public fun uri(id: String): String = file(id).toURI().toString()
}
