/*
 * Renders one 104 dp tile of a lazy photo row, taking the shown photo from items by index. Tapping
 * any tile after the first passes PhotoAsCover's reordered list to onPhotosChange. The close
 * button passes PhotoRemover's shortened list. Both callbacks build their result from photos, not
 * from items. The tile at index 0 cannot be tapped and shows a cover badge instead.
 */
package com.belbevan.letsgetcookit.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.belbevan.letsgetcookit.photos.DraftPhoto
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.photo_cover
import com.belbevan.letsgetcookit.resources.photo_make_cover
import com.belbevan.letsgetcookit.resources.photo_remove
import com.belbevan.letsgetcookit.ui.RecipeImage
import org.jetbrains.compose.resources.stringResource

/**
 * Content of one photo tile in the photo strip; the photo at index 0 is the cover.
 */
class PhotoItemContent(
    private val items: List<DraftPhoto>,
    private val onPhotosChange: (List<DraftPhoto>) -> Unit,
    private val photos: List<DraftPhoto>,
) {
    /**
     * Called once per lazy item with that item's LazyItemScope and index; the scope is needed
     * because animateItem is only available inside it.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Indexing items throws IndexOutOfBoundsException for an index outside its bounds.
        val photo = items[index]
        Box(
            modifier =
                with(scope) {
                    // animateItem animates this tile's placement and appearance changes within the
                    // lazy list.
                    Modifier
                        .size(104.dp)
                        .animateItem()
                },
        ) {
            // The click is disabled at index 0, since that photo is already first. For other tiles
            // it moves the photo to the front of photos: for example, photos [A, B, C] with C
            // tapped gives [C, A, B].
            RecipeImage(
                imageUrl =
                    photo.displayUri.ifEmpty {
                        // An empty displayUri becomes null so RecipeImage gets no image URL.
                        null
                    },
                seed = photo.id,
                iconSize = 32.dp,
                modifier =
                    Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(
                            enabled = index > 0,
                            onClickLabel = stringResource(Res.string.photo_make_cover),
                            onClick =
                                remember(onPhotosChange, photo, photos) {
                                    // remember, keyed on these three inputs, reuses one handler
                                    // object across recompositions until one of them changes. If
                                    // photo is absent from photos, photos - photo removes nothing
                                    // and the new list is one element longer.
                                    PhotoAsCover(onPhotosChange, photo, photos)
                                },
                        ),
            )

            // Only the first tile gets the badge, matching the rule that index 0 is the cover.
            if (index == 0) {
                Surface(
                    modifier =
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(6.dp),
                    shape = RoundedCornerShape(6.dp),
                    color = MaterialTheme.colorScheme.primary,
                ) {
                    Text(
                        text = stringResource(Res.string.photo_cover),
                        modifier =
                            Modifier.padding(
                                horizontal = 6.dp,
                                vertical = 2.dp,
                            ),
                    )
                }
            }
            // The remove button appears on every tile, including the cover. Removing the first
            // photo leaves the next one at index 0, so it becomes the cover.
            IconButton(
                onClick =
                    remember(onPhotosChange, photos, photo) {
                        // photos - photo drops only the first element equal to photo: for example,
                        // [A, B, A] minus A gives [B, A].
                        PhotoRemover(onPhotosChange, photos, photo)
                    },
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .size(28.dp),
                colors =
                    IconButtonDefaults.iconButtonColors(
                        containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.85f),
                    ),
                content = {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = stringResource(Res.string.photo_remove),
                        modifier = Modifier.size(16.dp),
                    )
                },
            )
        }
    }
}
