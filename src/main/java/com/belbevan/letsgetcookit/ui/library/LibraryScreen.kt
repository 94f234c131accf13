/*
 * Builds the library screen from three view-model flows: the UI state with tags and recipes, the
 * active filters, and the collections. Everything scrolls in one adaptive LazyVerticalGrid. Its
 * full-width rows hold the search field, the sort and filter chips, the collections row when
 * nothing is filtered, and then either an empty message or one RecipeCard per recipe. User actions
 * go straight to LibraryViewModel methods, whose flows then redraw the grid, while navigation is
 * left to the callbacks passed in. A saveable flag opens the new-collection dialog over the
 * screen.
 */
package com.belbevan.letsgetcookit.ui.library

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.belbevan.letsgetcookit.api.UserDto
import com.belbevan.letsgetcookit.data.RecipeCollection
import com.belbevan.letsgetcookit.data.RecipeSort
import com.belbevan.letsgetcookit.data.RecipeSummary
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.action_create
import com.belbevan.letsgetcookit.resources.app_name
import com.belbevan.letsgetcookit.resources.collection_new
import com.belbevan.letsgetcookit.resources.collections
import com.belbevan.letsgetcookit.resources.favorite_add
import com.belbevan.letsgetcookit.resources.favorite_remove
import com.belbevan.letsgetcookit.resources.library_empty
import com.belbevan.letsgetcookit.resources.library_empty_favorites
import com.belbevan.letsgetcookit.resources.library_empty_filtered_title
import com.belbevan.letsgetcookit.resources.library_empty_query
import com.belbevan.letsgetcookit.resources.library_empty_tag
import com.belbevan.letsgetcookit.resources.library_empty_title
import com.belbevan.letsgetcookit.resources.recipe_count
import com.belbevan.letsgetcookit.resources.selected
import com.belbevan.letsgetcookit.resources.settings_and_account
import com.belbevan.letsgetcookit.resources.sort_by
import com.belbevan.letsgetcookit.resources.sort_current
import com.belbevan.letsgetcookit.ui.AppIcons
import com.belbevan.letsgetcookit.ui.RecipeImage
import com.belbevan.letsgetcookit.ui.collections.CollectionNameDialog
import com.belbevan.letsgetcookit.ui.formatMinutes
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The recipe library: search, filters, sort, the collections row and a grid of recipe cards.
 * [user] is the signed-in user, whose picture opens settings; null when signed out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibraryScreen(
    viewModel: LibraryViewModel,
    snackbarHostState: SnackbarHostState,
    user: UserDto?,
    onOpenSettings: () -> Unit,
    onOpenRecipe: (String) -> Unit,
    onImport: () -> Unit,
    shoppingCount: Int,
    onOpenShopping: () -> Unit,
    onOpenCollection: (String) -> Unit,
) {
    // Collected with the lifecycle, so the flows are read only while the screen is at least
    // started. Each new value recomposes the parts that read it.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val filters by viewModel.filters.collectAsStateWithLifecycle()
    val collections by viewModel.collections.collectAsStateWithLifecycle()
    // rememberSaveable keeps the dialog open across activity recreation.
    var creatingCollection by rememberSaveable { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.app_name)) },
                actions = {
                    IconButton(onClick = onOpenShopping) {
                        // The badge number appears only for a positive count. At zero the icon
                        // shows with no badge.
                        BadgedBox(
                            badge = { if (shoppingCount > 0) Badge { Text("$shoppingCount") } },
                            content = LibraryScreenSingletons.shoppingListBadgeContent,
                        )
                    }
                    IconButton(onClick = onOpenSettings) {
                        val description = stringResource(Res.string.settings_and_account)
                        // The signed-in user's picture, cropped to a 32.dp circle, takes the place
                        // of the settings icon. A signed-out user, or one without a picture, gets
                        // the icon, and both carry the same description.
                        if (user?.pictureUrl != null) {
                            AsyncImage(
                                user.pictureUrl,
                                description,
                                Modifier.size(32.dp).clip(CircleShape),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            Icon(AppIcons.settings, description)
                        }
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = LibraryScreenSingletons.fabText,
                icon = LibraryScreenSingletons.fabIcon,
                onClick = onImport,
            )
        },
    ) { padding ->
        LazyVerticalGrid(
            columns = GridCells.Adaptive(160.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = padding.calculateTopPadding(), end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // First full-width row, the search field. Typing goes to onQueryChange. The clear
            // button appears only for non-empty text and clears through the same call with an
            // empty string.
            item(span = { GridItemSpan(maxLineSpan) }) {
                OutlinedTextField(
                    value = filters.query,
                    onValueChange = viewModel::onQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = LibraryScreenSingletons.searchPlaceholder,
                    leadingIcon = LibraryScreenSingletons.searchLeadingIcon,
                    trailingIcon = if (filters.query.isNotEmpty()) {
                        {
                            IconButton(
                                onClick = { viewModel.onQueryChange("") },
                                content = LibraryScreenSingletons.clearSearchIcon,
                            )
                        }
                    } else {
                        null
                    },
                    singleLine = true,
                )
            }
            // Second full-width row, scrolling sideways: the sort chip, the favourites chip, then
            // one chip for each tag in the state.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Row(
                    Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    SortChip(filters.sort, viewModel::onSortChange)
                    // The click passes the negated current flag, so each tap flips favouritesOnly.
                    FilterChip(
                        selected = filters.favoritesOnly,
                        onClick = { viewModel.onFavoritesOnlyChange(!filters.favoritesOnly) },
                        label = LibraryScreenSingletons.favoritesChipLabel,
                        leadingIcon = if (filters.favoritesOnly) LibraryScreenSingletons.filterChipSelectedIcon else null,
                    )
                    for (tag in state.tags) {
                        // A tag chip is selected when it equals filters.tag, so at most one tag
                        // chip shows as selected. What a click does is left to onTagClick.
                        FilterChip(
                            selected = filters.tag == tag,
                            onClick = { viewModel.onTagClick(tag) },
                            label = { Text(tag) },
                            leadingIcon = if (filters.tag == tag) LibraryScreenSingletons.filterChipSelectedIcon else null,
                        )
                    }
                }
            }
            // Collections are hidden whenever any filter is active, so the row appears only on the
            // unfiltered library.
            if (!filters.isFiltered) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    CollectionsRow(collections, onOpenCollection, onCreate = { creatingCollection = true })
                }
            }
            // Copied to locals so the null and empty checks below can smart-cast them.
            val recipes = state.recipes
            val tag = filters.tag
            when {
                // Null means the first list hasn't arrived yet: show nothing rather than "empty".
                recipes == null -> Unit
                // An empty filtered result picks its hint in a fixed order: query first, then tag,
                // then favourites. For example, with the query " soup " and a tag both set, the
                // hint uses the trimmed "soup" and ignores the tag.
                recipes.isEmpty() -> item(span = { GridItemSpan(maxLineSpan) }) {
                    if (filters.isFiltered) {
                        EmptyState(
                            stringResource(Res.string.library_empty_filtered_title),
                            when {
                                filters.query.isNotBlank() ->
                                    stringResource(Res.string.library_empty_query, filters.query.trim())
                                tag != null -> stringResource(Res.string.library_empty_tag, tag)
                                else -> stringResource(Res.string.library_empty_favorites)
                            },
                        )
                    } else {
                        // Empty with no filter means the library itself has no recipes.
                        EmptyState(
                            stringResource(Res.string.library_empty_title),
                            stringResource(Res.string.library_empty),
                        )
                    }
                }
                else -> items(recipes, key = { it.id }) { recipe ->
                    RecipeCard(
                        recipe,
                        onClick = { onOpenRecipe(recipe.id) },
                        onToggleFavorite = { viewModel.toggleFavorite(recipe) },
                    )
                }
            }
            // The grid's content padding sets only start, top and end, so this closing full-width
            // item from LibraryScreenSingletons.bottomSpacer supplies what follows the last card.
            item(span = { GridItemSpan(maxLineSpan) }, content = LibraryScreenSingletons.bottomSpacer)
        }
    }

    if (creatingCollection) {
        // The dialog flag is cleared before createCollection runs. The view model receives the
        // name together with onOpenCollection.
        CollectionNameDialog(
            title = stringResource(Res.string.collection_new),
            confirmLabel = stringResource(Res.string.action_create),
            onConfirm = { name ->
                creatingCollection = false
                viewModel.createCollection(name, onOpenCollection)
            },
            onDismiss = { creatingCollection = false },
        )
    }
}

/** Shows the current order; opens a menu of every [RecipeSort]. */
@Composable
private fun SortChip(sort: RecipeSort, onSortChange: (RecipeSort) -> Unit) {
    // The sort menu's expanded flag is saveable too, so an open menu stays open after recreation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    Box {
        AssistChip(
            onClick = { expanded = true },
            label = { Text(stringResource(Res.string.sort_current, stringResource(sort.label))) },
            trailingIcon = { Icon(AppIcons.arrowDropDown, stringResource(Res.string.sort_by)) },
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The menu lists every RecipeSort entry, and only the current one carries the check
            // icon.
            for (option in RecipeSort.entries) {
                // Choosing an option closes the menu first, then passes the choice up.
                DropdownMenuItem(
                    text = { Text(stringResource(option.label)) },
                    onClick = {
                        expanded = false
                        onSortChange(option)
                    },
                    trailingIcon = if (option == sort) {
                        { Icon(AppIcons.check, stringResource(Res.string.selected)) }
                    } else {
                        null
                    },
                )
            }
        }
    }
}

/**
 * The collections strip: a header, then a horizontal row of 140.dp cards keyed by collection id.
 * The new-collection chip always comes last, even when there are no collections yet.
 */
@Composable
private fun CollectionsRow(
    collections: List<RecipeCollection>,
    onOpenCollection: (String) -> Unit,
    onCreate: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(Res.string.collections), style = MaterialTheme.typography.titleMedium)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            items(collections, key = { it.id }) { collection ->
                Card(onClick = { onOpenCollection(collection.id) }, modifier = Modifier.width(140.dp)) {
                    // The cover image spans the card's width at 72.dp high, and the collection
                    // name is passed to RecipeImage as well.
                    RecipeImage(
                        collection.coverImageUrl,
                        collection.name,
                        32.dp,
                        Modifier.fillMaxWidth().height(72.dp),
                    )
                    Column(Modifier.padding(8.dp)) {
                        Text(collection.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        // recipeCount is passed twice: once to choose the plural form and once as
                        // the number in the text. So 1 selects the singular form, and 3 selects
                        // the plural form showing 3.
                        Text(
                            pluralStringResource(Res.plurals.recipe_count, collection.recipeCount, collection.recipeCount),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
            item {
                AssistChip(
                    onClick = onCreate,
                    label = { Text(stringResource(Res.string.collection_new)) },
                    leadingIcon = { Icon(AppIcons.add, null) },
                )
            }
        }
    }
}

/** A recipe in a grid: photo or placeholder, a favourite toggle, title and total time. */
@Composable
internal fun RecipeCard(recipe: RecipeSummary, onClick: () -> Unit, onToggleFavorite: () -> Unit) {
    // The whole card is clickable. The favourite button sits inside it, over the image.
    Card(onClick = onClick) {
        Box {
            // A 4:3 image across the card's width. In the library grid each column is at least
            // 160.dp wide, so the image is at least 120.dp tall.
            RecipeImage(recipe.imageUrl, recipe.title, 48.dp, Modifier.fillMaxWidth().aspectRatio(4f / 3f))
            // Placed in the top-right corner of the image box with a 4.dp inset.
            FilledTonalIconButton(onClick = onToggleFavorite, modifier = Modifier.align(Alignment.TopEnd).padding(4.dp)) {
                // The icon and its description both follow isFavorite: a filled heart with the
                // remove text when favourited, an outlined one with the add text otherwise.
                Icon(
                    if (recipe.isFavorite) AppIcons.favorite else AppIcons.favoriteBorder,
                    stringResource(if (recipe.isFavorite) Res.string.favorite_remove else Res.string.favorite_add),
                )
            }
        }
        Column(Modifier.padding(12.dp)) {
            // The title takes up to two lines and ends in an ellipsis when longer.
            Text(
                recipe.title,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The time line appears only when totalMinutes is non-null, and formatMinutes does the
            // formatting.
            recipe.totalMinutes?.let {
                Text(
                    formatMinutes(it),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
