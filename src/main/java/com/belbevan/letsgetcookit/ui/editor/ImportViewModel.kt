package com.belbevan.letsgetcookit.ui.editor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbevan.letsgetcookit.data.AiParseResult
import com.belbevan.letsgetcookit.data.AiRecipeParser
import com.belbevan.letsgetcookit.data.ImportError
import com.belbevan.letsgetcookit.data.ImportResult
import com.belbevan.letsgetcookit.data.RecipeImporter
import com.belbevan.letsgetcookit.data.RecipeRepository
import com.belbevan.letsgetcookit.data.ScreenshotText
import com.belbevan.letsgetcookit.data.TextSource
import com.belbevan.letsgetcookit.data.extractUrl
import com.belbevan.letsgetcookit.data.recognizeText
import com.belbevan.letsgetcookit.photos.PhotoRepository
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.ai_done
import com.belbevan.letsgetcookit.resources.import_from_text
import com.belbevan.letsgetcookit.resources.import_from_text_nothing
import com.belbevan.letsgetcookit.resources.import_from_text_nothing_ai
import com.belbevan.letsgetcookit.resources.import_loading
import com.belbevan.letsgetcookit.resources.import_no_recipe
import com.belbevan.letsgetcookit.resources.import_reading_screenshots
import com.belbevan.letsgetcookit.resources.import_unsupported
import com.belbevan.letsgetcookit.resources.source_pin
import com.belbevan.letsgetcookit.resources.source_screenshots
import com.belbevan.letsgetcookit.resources.source_text
import com.belbevan.letsgetcookit.resources.source_tiktok
import com.belbevan.letsgetcookit.ui.UiText
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource

/**
 * Drives the import-and-edit flow for one recipe:
 *
 *  1. **Enter link** — the user pastes a URL (or one arrives via a share
 *     intent).
 *  2. **Loading** — [importer] reads the page.
 *  3. **Editing** — the result is loaded into [draft] for review. When a page
 *     has no recipe data or the recipe was built from text, the editor shows
 *     an info line so the user can still fill the recipe in by hand.
 *  4. **Saved** — [save] hands the draft to the [repository] and sets
 *     [savedRecipeId].
 */
class ImportViewModel(
    sharedText: String?,
    private val importer: RecipeImporter,
    private val repository: RecipeRepository,
    private val photoRepository: PhotoRepository,
    sharedScreenshots: List<ByteArray>? = null,
    /** Builds a recipe from unstructured text; may be null. */
    private val aiParser: AiRecipeParser? = null,
) : ViewModel() {

    var step: ImportStep by mutableStateOf(ImportStep.EnterLink)
        private set

    /** The link text being typed on the entry screen. Seeded from a share intent. */
    var link: String by mutableStateOf(sharedText.orEmpty())

    /** The screenshot text being typed on the paste fallback. */
    var pastedText: String by mutableStateOf("")

    /** The recipe loaded for review — the editor's state while [step] is [ImportStep.Editing]. */
    var draft: RecipeDraft by mutableStateOf(RecipeDraft())

    /** True while a save is in flight. */
    var isSaving: Boolean by mutableStateOf(false)
        private set

    /** The id of the saved recipe, set the moment a save completes. */
    var savedRecipeId: String? by mutableStateOf(null)
        private set

    private var importJob: Job? = null

    /**
     * The plain text the draft was last built from by a text import. It's the
     * exact input the AI tidy is given, so "Tidy up" always works from the
     * source rather than an edited draft.
     */
    private var aiSourceText: String? by mutableStateOf(null)

    /**
     * The draft as it was before the most recent AI tidy, kept so a tidy whose
     * result isn't to taste can be undone. Cleared whenever a new draft loads.
     */
    private var draftBeforeAi: RecipeDraft? by mutableStateOf(null)

    /** True while an AI tidy is running; guards re-entry. */
    var isTidying: Boolean by mutableStateOf(false)
        private set

    /** True while picked photos are being added. */
    var isAddingPhotos: Boolean by mutableStateOf(false)
        private set

    /** Starts the import for whatever [link] currently holds. */
    fun startImport() {
        if (link.isBlank()) return
        // Only the caption shows the trimmed link; the importer is given the link as typed.
        load(detail = link.trim()) { importer.import(link) }
    }

    /**
     * Merges the screenshots' visible text and imports it as text. Images whose
     * text can't be recognized are skipped; if no text is left the import fails
     * with [ImportError.NoTextFound].
     */
    fun importScreenshots(images: List<ByteArray>) {
        if (images.isEmpty()) return
        load(
            message = UiText.Plural(
                Res.plurals.import_reading_screenshots,
                count = images.size,
            ),
        ) {
            // Images with no recognized text are dropped here, so one unreadable screenshot
            // doesn't fail the whole batch.
            val pages = images.mapNotNull { recognizeText(it) }
            val text = ScreenshotText.assemble(pages)
            if (text.isBlank()) {
                ImportResult.Failed(ImportError.NoTextFound)
            } else {
                // Keep the recognized text in the paste box.
                pastedText = text
                importer.importText(text, source = TextSource.Screenshots, sourceUrl = pasteSourceUrl)
            }
        }
    }

    /** Cancels any running import and swaps to the text-entry screen. */
    fun enterText(notice: UiText? = null) {
        importJob?.cancel()
        step = ImportStep.EnterText(notice)
    }

    /** Builds an editable recipe from the pasted [pastedText]. */
    fun importText() {
        if (pastedText.isBlank()) return
        // Captured now, because a later Unsupported result can change pasteSourceUrl before the
        // block runs.
        val sourceUrl = pasteSourceUrl
        load { importer.importText(pastedText, sourceUrl = sourceUrl) }
    }

    /**
     * Cancels any in-flight work and shows [message] (the loading screen's
     * caption), then runs [block], which fetches the page or builds a recipe
     * from text. [detail] is an optional URL shown under the caption.
     */
    private fun load(
        message: UiText = UiText.Resource(Res.string.import_loading),
        detail: String? = null,
        block: suspend () -> ImportResult,
    ) {
        // Cancelling first keeps a slower earlier import from overwriting the step with a stale
        // result.
        importJob?.cancel()
        step = ImportStep.Loading(message = message, detail = detail)
        importJob = viewModelScope.launch {
            // A cancelled block throws before show() runs, so only the latest import ever moves
            // the step on.
            show(block())
        }
    }

    /** Maps [result] to the next step: the editor (with a note when needed), the paste box, or a hard failure. */
    private fun show(result: ImportResult) {
        // Remember the text behind the draft for the AI-tidy button; only text
        // imports keep it.
        aiSourceText = (result as? ImportResult.FromText)?.text?.takeIf { it.isNotBlank() }
        // Must be reset before the note below reads canUseAi, which needs draftBeforeAi to be
        // null.
        draftBeforeAi = null
        when (result) {
            is ImportResult.Found -> {
                // The website image replaces any photos on the previous draft.
                draft = withWebsitePhoto(result.recipe.toDraft(), result.recipe.imageUrl)
                // A clean import needs no note.
                step = ImportStep.Editing()
            }
            is ImportResult.NoRecipe -> {
                draft = withWebsitePhoto(result.page.toDraft(), result.page.imageUrl)
                step = ImportStep.Editing(notice = UiText.Resource(Res.string.import_no_recipe))
            }
            is ImportResult.FromText -> {
                draft = withWebsitePhoto(result.recipe.toDraft(), result.recipe.imageUrl)
                val source = UiText.Resource(result.source.label)
                val note = when {
                    result.foundRecipe -> UiText.Resource(Res.string.import_from_text, source)
                    // The AI hint only shows when the tidy button would work for this draft.
                    canUseAi -> UiText.Resource(Res.string.import_from_text_nothing_ai, source)
                    else -> UiText.Resource(Res.string.import_from_text_nothing, source)
                }
                step = ImportStep.Editing(notice = note)
            }
            is ImportResult.Unsupported -> {
                // Go straight to the paste box, carrying the URL so the pasted
                // text keeps it as its source, and name the platform.
                pasteSourceUrl = result.url
                pastedText = ""
                step = ImportStep.EnterText(
                    notice = UiText.Resource(
                        Res.string.import_unsupported,
                        result.platform.label,
                    ),
                )
            }
            is ImportResult.Failed ->
                step = ImportStep.Failed(result.error)
        }
    }

    /** The URL behind the paste box when an unsupported page sent the user there. */
    private var pasteSourceUrl: String? = null

    /**
     * Starts importing right away when opened with shared text or screenshots,
     * so the share flow lands straight on the loading screen.
     */
    init {
        // When both shared text and screenshots arrive, the screenshot import runs second and its
        // load() cancels the link import, so the screenshots win.
        if (!sharedText.isNullOrBlank()) startImport()
        if (!sharedScreenshots.isNullOrEmpty()) importScreenshots(sharedScreenshots)
    }

    /** True when the AI tidy button is usable: there is source to tidy, no tidy already applied, and the AI parser is available. */
    val canUseAi: Boolean
        get() = aiSourceText != null && draftBeforeAi == null && aiParser?.isAvailable == true

    /** Whether the last tidy can still be undone. */
    val canUndoAi: Boolean get() = draftBeforeAi != null

    /**
     * Rebuilds the draft from [aiSourceText] with [aiParser], keeping the
     * current draft's image, source URL, author, notes and photos.
     * Bounds [isTidying] to one run at a time.
     */
    fun tidyWithAi() {
        val source = aiSourceText ?: return
        val parser = aiParser ?: return
        // Checked after the early returns, so a missing source or parser never leaves isTidying
        // set.
        if (isTidying) return
        isTidying = true
        viewModelScope.launch {
            when (val result = parser.parse(source)) {
                is AiParseResult.Success -> {
                    val before = draft
                    // The undo point is only taken on success; a failed tidy leaves the draft and
                    // undo state untouched.
                    draftBeforeAi = before
                    val tidied = result.recipe.toDraft()
                    // These fields come from the current draft, so edits to them and added photos
                    // survive the tidy. Edits to other fields are replaced, but undo restores
                    // them.
                    draft = tidied.copy(
                        imageUrl = before.imageUrl,
                        sourceUrl = before.sourceUrl,
                        author = before.author,
                        notes = before.notes,
                        photos = before.photos,
                    )
                    step = ImportStep.Editing(notice = UiText.Resource(Res.string.ai_done))
                }
                is AiParseResult.Failed ->
                    step = ImportStep.Editing(notice = result.message)
            }
            isTidying = false
        }
    }

    /** Restores the draft to what it was before the last tidy. */
    fun undoAi() {
        val before = draftBeforeAi ?: return
        draft = before
        draftBeforeAi = null
        // Clears the tidy's info line.
        step = ImportStep.Editing()
    }

    /** Opens the editor with an empty recipe, for typing one in by hand. */
    fun enterManually() {
        importJob?.cancel()
        // Keep the page's address as the recipe's source.
        val sourceUrl = pasteSourceUrl ?: extractUrl(link).orEmpty()
        draft = RecipeDraft(sourceUrl = sourceUrl)
        step = ImportStep.Editing()
    }

    /** Cancels any running import and returns to the link screen. */
    fun backToLink() {
        importJob?.cancel()
        step = ImportStep.EnterLink
    }

    /**
     * Reads photos the user picked into the app's store and appends them to the
     * draft. [isAddingPhotos] is true while this runs.
     */
    fun addPhotos(images: List<ByteArray>) {
        isAddingPhotos = true
        viewModelScope.launch {
            // Photos the store can't add are skipped. The draft is read again after adding, so
            // edits made in the meantime are kept.
            val added = images.mapNotNull { photoRepository.addFromBytes(it) }
            draft = draft.copy(photos = draft.photos + added)
            isAddingPhotos = false
        }
    }

    /**
     * Persists the current [draft]. It's a no-op while another save is running
     * and when the draft isn't [RecipeDraft.canSave].
     */
    fun save() {
        // isSaving is never reset, so once a save starts every later call is a no-op.
        if (!draft.canSave || isSaving) return
        isSaving = true
        viewModelScope.launch {
            val newId = repository.save(draft.toParsedRecipe(), notes = draft.notes)
            // Attach the draft's photos to the new recipe, then ask the photo
            // store to start its downloads.
            photoRepository.saveRecipePhotos(newId, draft.photos)
            photoRepository.requestDownloads()
            // Set last, so the id only appears once the photos are attached and downloads
            // requested. Until then, onCleared still treats the draft as unsaved.
            savedRecipeId = newId
        }
    }

    /** Replaces the draft's photos with the website's image, if there is one. */
    private fun withWebsitePhoto(draft: RecipeDraft, webUrl: String?): RecipeDraft =
        draft.copy(photos = listOfNotNull(webUrl?.let { photoRepository.fromUrl(it) }))

    override fun onCleared() {
        // Photos of a draft that was never saved are discarded.
        if (savedRecipeId == null) photoRepository.discard(draft.photos)
    }
}

/** The string naming where the imported text came from. */
internal val TextSource.label: StringResource
  get() = when (this) {
    // This when has no else branch, so a new TextSource value will not compile until it is given a
    // label here.
    TextSource.Text -> Res.string.source_text
    TextSource.Screenshots -> Res.string.source_screenshots
    TextSource.PinDescription -> Res.string.source_pin
    TextSource.TikTokCaption -> Res.string.source_tiktok
  }
