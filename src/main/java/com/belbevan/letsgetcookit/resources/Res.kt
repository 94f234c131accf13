/*
 * Res resolves resource paths against the package's composeResources directory. Its nested empty
 * objects serve as receivers for extension properties such as Res.plurals.recipe_count.
 */
package com.belbevan.letsgetcookit.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
internal object Res {
  /**
   * For example, readBytes("files/a.json") suspends while reading
   * composeResources/com.belbevan.letsgetcookit.resources/files/a.json.
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/com.belbevan.letsgetcookit.resources/$path")

  public fun getUri(path: String): String =
      getResourceUri("composeResources/com.belbevan.letsgetcookit.resources/$path")

  /**
   * These objects hold no members and serve only as namespaces.
   */
  internal object array
  internal object drawable
  internal object plurals
  internal object font
  internal object string
}
