package com.belbevan.letsgetcookit.ui.editor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbevan.letsgetcookit.data.RecipeRepository
import com.belbevan.letsgetcookit.photos.PhotoRepository
import kotlinx.coroutines.launch

/**
 * Loads a saved recipe into an editable draft and writes edits back. Photos already
 * on the recipe are never discarded; photos added in this session are discarded if
 * the editor closes without saving.
 */
class EditRecipeViewModel(
    private val recipeId: String,
    private val repository: RecipeRepository,
    private val photoRepository: PhotoRepository,
) : ViewModel() {

    /** Null while loading or if the recipe no longer exists; non-null once ready. */
    var draft by mutableStateOf<RecipeDraft?>(null)
    var isLoading by mutableStateOf(true)
        private set
    var isSaving by mutableStateOf(false)
        private set
    var isSaved by mutableStateOf(false)
        private set

    /** Ids of photos already persisted on this recipe — never discarded on dismiss. */
    private var savedPhotoIds: Set<String> = emptySet()

    init {
        viewModelScope.launch {
            // Photo ids are recorded before the draft exists, so any later draft photo not in this
            // set counts as added this session.
            val existing = photoRepository.draftPhotos(recipeId)
            savedPhotoIds = existing.map { it.id }.toSet()
            // If the recipe is gone, draft stays null but loading still ends.
            draft = repository.getRecipe(recipeId)?.toDraft()?.copy(photos = existing)
            isLoading = false
        }
    }

    var isAddingPhotos by mutableStateOf(false)
        private set

    fun addPhotos(images: List<ByteArray>) {
        isAddingPhotos = true
        viewModelScope.launch {
            // Images that addFromBytes returns null for are skipped.
            val added = images.mapNotNull { photoRepository.addFromBytes(it) }
            draft = draft?.let { it.copy(photos = it.photos + added) }
            isAddingPhotos = false
        }
    }

    /** If not saved, discard only photos the user added this session — the recipe's own are kept. */
    override fun onCleared() {
        if (!isSaved) {
            photoRepository.discard(draft?.photos.orEmpty().filterNot { it.id in savedPhotoIds })
        }
    }

    fun save() {
        val current = draft ?: return
        // isSaving is never reset to false, so this ViewModel writes at most once. Repeat taps
        // during or after a save do nothing.
        if (!current.canSave || isSaving) return
        isSaving = true
        viewModelScope.launch {
            repository.update(id = recipeId, parsed = current.toParsedRecipe(), notes = current.notes)
            photoRepository.saveRecipePhotos(recipeId, current.photos)
            // This is set only after both writes finish.
            isSaved = true
        }
    }

}
