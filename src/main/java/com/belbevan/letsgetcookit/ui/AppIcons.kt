/*
 * Supplies every icon the UI uses from one object. Most members return an icon from the Material
 * core set, and the rest are vector images drawn here on a 24-unit grid. Each drawn icon is built
 * once, on first read, by drawn(). Inside drawn(), solid() adds filled shapes whose overlaps
 * become holes, and line() adds 2-unit strokes. Both take outlines built with the helpers rect(),
 * plus() and circle() at the bottom.
 */
package com.belbevan.letsgetcookit.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** The app's icons: Material icons from the core set, and simple drawn ones where it has none. */
object AppIcons {
    /**
     * These are getters, so each read returns the library's icon rather than a value stored in
     * this object.
     */
    val add: ImageVector get() = Icons.Filled.Add
    val arrowBack: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
    val arrowForward: ImageVector get() = Icons.AutoMirrored.Filled.ArrowForward
    val arrowDropDown: ImageVector get() = Icons.Filled.ArrowDropDown
    val back: ImageVector get() = arrowBack
    val forward: ImageVector get() = arrowForward
    /**
     * Both calendar names return the same DateRange icon.
     */
    val calendar: ImageVector get() = Icons.Filled.DateRange
    val calendarToday: ImageVector get() = Icons.Filled.DateRange
    val check: ImageVector get() = Icons.Filled.Check
    val close: ImageVector get() = Icons.Filled.Close
    val delete: ImageVector get() = Icons.Filled.Delete
    val edit: ImageVector get() = Icons.Filled.Edit
    val favorite: ImageVector get() = Icons.Filled.Favorite
    val favoriteBorder: ImageVector get() = Icons.Filled.FavoriteBorder
    val info: ImageVector get() = Icons.Filled.Info
    val moreVert: ImageVector get() = Icons.Filled.MoreVert
    val playArrow: ImageVector get() = Icons.Filled.PlayArrow
    val search: ImageVector get() = Icons.Filled.Search
    val settings: ImageVector get() = Icons.Filled.Settings
    val shoppingCart: ImageVector get() = Icons.Filled.ShoppingCart
    val star: ImageVector get() = Icons.Filled.Star

    /**
     * With by lazy, the drawing runs on the first read and later reads return the same
     * ImageVector. This icon is one bar from x 5 to 19 and y 11 to 13.
     */
    val remove: ImageVector by lazy { drawn("Remove") { solid { rect(5f, 11f, 14f, 2f) } } }

    val pause: ImageVector by lazy {
        // Two bars 4 wide and 14 tall, at x 6–10 and 14–18, leave a 4-unit gap centred on x 12.
        drawn("Pause") { solid { rect(6f, 5f, 4f, 14f); rect(14f, 5f, 4f, 14f) } }
    }

    val camera: ImageVector by lazy {
        drawn("Camera") {
            // Body with a raised top, the lens cut out.
            solid {
                moveTo(2f, 6f); lineTo(8f, 6f); lineTo(9.5f, 4f); lineTo(14.5f, 4f); lineTo(16f, 6f)
                lineTo(22f, 6f); lineTo(22f, 20f); lineTo(2f, 20f); close()
                // The lens spans x 8–16 and y 9–17, wholly inside the body, so the even-odd fill
                // of solid() cuts it out as a hole.
                circle(12f, 13f, 4f)
            }
        }
    }

    val addPhoto: ImageVector by lazy {
        drawn("AddPhoto") {
            solid {
                moveTo(2f, 8f); lineTo(7f, 8f); lineTo(8.5f, 6f); lineTo(13f, 6f); lineTo(13f, 8f)
                lineTo(18f, 8f); lineTo(18f, 21f); lineTo(2f, 21f); close()
                circle(10f, 14.5f, 3.5f)
                // The plus above the body's right corner.
                plus(20f, 5f)
            }
        }
    }

    val addShoppingCart: ImageVector by lazy {
        drawn("AddShoppingCart") {
            solid {
                // One closed polygon is traced along the cart's outer edge and back along its
                // inner edge, so the filled area is a thin band rather than a solid block.
                moveTo(1f, 4f); lineTo(5f, 4f); lineTo(7.5f, 15f); lineTo(19f, 15f); lineTo(21.5f, 7f)
                lineTo(19.4f, 7f); lineTo(17.5f, 13f); lineTo(9.1f, 13f); lineTo(6.6f, 2f); lineTo(1f, 2f); close()
                circle(9f, 19.5f, 2f); circle(18f, 19.5f, 2f)
                // The plus covers x 9–17 and y 3–11, inside the band's open middle, so it draws as
                // a filled shape and not a hole.
                plus(13f, 7f)
            }
        }
    }

    val openInNew: ImageVector by lazy {
        drawn("OpenInNew") {
            line {
                moveTo(19f, 13f); lineTo(19f, 19f); lineTo(5f, 19f); lineTo(5f, 5f); lineTo(11f, 5f)
                // Each moveTo starts a separate stroke, so the arrow is not joined to the box.
                // With no close(), the open ends get round caps.
                moveTo(14f, 4f); lineTo(20f, 4f); lineTo(20f, 10f)
                moveTo(20f, 4f); lineTo(11f, 13f)
            }
        }
    }

    val restaurant: ImageVector by lazy {
        drawn("Restaurant") {
            // A fork on the left, a knife on the right.
            line {
                moveTo(5f, 2f); lineTo(5f, 8f); quadTo(5f, 11f, 8f, 11f); quadTo(11f, 11f, 11f, 8f)
                lineTo(11f, 2f)
                moveTo(8f, 2f); lineTo(8f, 22f)
                // This is the knife's handle. Its blade is the filled path below, drawn by a
                // separate path() call, so even-odd does not cut their overlap.
                moveTo(17f, 12f); lineTo(17f, 22f)
            }
            solid {
                moveTo(18f, 2f); lineTo(18f, 14f); lineTo(14f, 14f); lineTo(14f, 8f)
                quadTo(14f, 3f, 18f, 2f); close()
            }
        }
    }

    val starBorder: ImageVector by lazy {
        drawn("StarBorder") {
            line {
                // The ten points alternate between outer tip and inner corner. The outline is
                // stroked rather than filled, so only the outline shows.
                moveTo(12f, 3f); lineTo(14.6f, 9.2f); lineTo(21f, 9.7f); lineTo(16.1f, 13.9f)
                lineTo(17.6f, 20.3f); lineTo(12f, 16.9f); lineTo(6.4f, 20.3f); lineTo(7.9f, 13.9f)
                lineTo(3f, 9.7f); lineTo(9.4f, 9.2f); close()
            }
        }
    }

    val timer: ImageVector by lazy {
        drawn("Timer") {
            line {
                // The face has radius 8 and spans y 6 to 22. The hand rises 4 units from its
                // centre, and the bar at y 2 stands clear of the face.
                circle(12f, 14f, 8f)
                moveTo(12f, 14f); lineTo(12f, 10f)
                moveTo(9f, 2f); lineTo(15f, 2f)
            }
        }
    }
}

/**
 * The size is 24 dp and the viewport 24 by 24, so one path unit is 1 dp at the default size. The
 * apply call runs the path block on the builder before build().
 */
private fun drawn(name: String, paths: ImageVector.Builder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply(paths).build()

/** Filled, with holes where shapes overlap (even-odd). */
private fun ImageVector.Builder.solid(shape: PathBuilder.() -> Unit) {
    // Even-odd fill: a point inside an odd number of this block's outlines is filled, so a shape
    // nested inside another becomes a hole.
    path(fill = SolidColor(Color.Black), pathFillType = PathFillType.EvenOdd, pathBuilder = shape)
}

/** Drawn as a 2-unit line with round ends. */
private fun ImageVector.Builder.line(shape: PathBuilder.() -> Unit) {
    // This draws a stroke with no fill. The 2-unit width lies one unit on each side of the path.
    path(
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 2f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        pathBuilder = shape,
    )
}

private fun PathBuilder.rect(x: Float, y: Float, width: Float, height: Float) {
    // Three sides are traced and close() adds the fourth. For example, rect(5f, 11f, 14f, 2f)
    // gives corners (5, 11), (19, 11), (19, 13) and (5, 13).
    moveTo(x, y); horizontalLineTo(x + width); verticalLineTo(y + height); horizontalLineTo(x); close()
}

/** A plus 8 wide with 2-unit bars, centred on ([cx], [cy]), as one outline. */
private fun PathBuilder.plus(cx: Float, cy: Float) {
    // Twelve corners run clockwise from the top bar's left end. For example, plus(20f, 5f) spans x
    // 16–24 and y 1–9, with bars at x 19–21 and y 4–6.
    moveTo(cx - 1f, cy - 4f); lineTo(cx + 1f, cy - 4f); lineTo(cx + 1f, cy - 1f); lineTo(cx + 4f, cy - 1f)
    lineTo(cx + 4f, cy + 1f); lineTo(cx + 1f, cy + 1f); lineTo(cx + 1f, cy + 4f); lineTo(cx - 1f, cy + 4f)
    lineTo(cx - 1f, cy + 1f); lineTo(cx - 4f, cy + 1f); lineTo(cx - 4f, cy - 1f); lineTo(cx - 1f, cy - 1f)
    close()
}

private fun PathBuilder.circle(cx: Float, cy: Float, r: Float) {
    moveTo(cx - r, cy)
    // An arc from a point back to itself draws nothing, so the circle is two half arcs across the
    // horizontal diameter. For example, circle(12f, 13f, 4f) moves to (8, 13), arcs to (16, 13),
    // then arcs back.
    arcTo(r, r, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = cx + r, y1 = cy)
    arcTo(r, r, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = cx - r, y1 = cy)
    close()
}
