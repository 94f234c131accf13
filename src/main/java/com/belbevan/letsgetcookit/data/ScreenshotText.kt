package com.belbevan.letsgetcookit.data

/**
 * Pure text work on recognized screenshot lines: reading-order the lines, drop app
 * chrome, then re-wrap multi-line ingredients.
 */
object ScreenshotText {

    fun assemble(pages: List<RecognizedPage>): String {
        val parts = mutableListOf<String>()
        for (page in pages) {
            val kept = readingOrder(page.lines)
                .filterNot { isStatusBar(it, page) }
                .mapNotNull { line -> cleanClutter(line.text)?.let { line.copy(text = it) } }
            for (text in joinWrappedLines(kept, page)) {
                // Skip a line already emitted among the most recent ones.
                if (text.isBlank() || text !in parts.takeLast(40)) parts += text
            }
        }
        // Blank separators from joinWrappedLines can sit next to each other across pages or
        // blocks, so runs of three or more newlines collapse to a single blank line.
        return parts.joinToString("\n").replace(Regex("\n{3,}"), "\n\n").trim()
    }

    /**
     * Group a page's boxes into rows (by vertical overlap), rows top-to-bottom, and
     * within a row left-to-right. Each row becomes one line.
     */
    private fun readingOrder(lines: List<RecognizedLine>): List<RecognizedLine> {
        val rows = mutableListOf<MutableList<RecognizedLine>>()
        for (line in lines.sortedBy { it.top }) {
            val current = rows.lastOrNull()
            // Overlap is measured against the last box added to the row, not the row's full span.
            // For boxes 100–120 and 105–125 the overlap is 15 > 10, so they share a row. For
            // 100–120 and 110–130 the overlap is 10, which is not above 10, so a new row starts.
            val verticallyOverlaps = current != null &&
                minOf(current.last().bottom, line.bottom) -
                    maxOf(current.last().top, line.top) > minOf(current.last().height, line.height) / 2
            // verticallyOverlaps is only true when current is non-null.
            if (verticallyOverlaps) current!!.add(line) else rows.add(mutableListOf(line))
        }
        return rows.map { row ->
            val sorted = row.sortedBy { it.left }
            RecognizedLine(
                text = sorted.joinToString(" ") { it.text },
                left = sorted.first().left,
                top = sorted.minOf { it.top },
                right = sorted.last().right,
                bottom = sorted.maxOf { it.bottom },
            )
        }
    }

    /** Ignore Android status-bar chrome at the top of screenshots without shifting page coordinates. */
    private fun isStatusBar(line: RecognizedLine, page: RecognizedPage): Boolean =
        line.bottom < page.height * 0.05 && line.text.length <= 20

    /**
     * Heal line wrapping using geometry. Two boxes join as one physical line when
     * there's no blank gap between them, the previous box reaches the right margin
     * and the next one doesn't look like a new item.
     */
    private fun joinWrappedLines(lines: List<RecognizedLine>, page: RecognizedPage): List<String> {
        if (lines.isEmpty()) return emptyList()
        // Median box height, e.g. heights [10, 12, 40] give 12, so a blank gap is anything over
        // 14.4. It is floored at 1 so zero-height boxes don't turn every positive gap into a block
        // break.
        val typicalHeight = lines.map { it.height }.sorted()[lines.size / 2].coerceAtLeast(1)
        // The right margin is at least 85% of the page width.
        val rightMargin = maxOf(lines.maxOf { it.right }, (page.width * 0.85).toInt())
        val leftMargin = lines.minOf { it.left }
        val texts = mutableListOf<String>()
        var prev: RecognizedLine? = null
        for (line in lines) {
            val gap = if (prev == null) 0 else line.top - prev.bottom
            val reachedRightMargin = prev?.let {
                // With leftMargin 50 and rightMargin 850, the previous box must end at 730 or
                // further right.
                it.right >= leftMargin + (rightMargin - leftMargin) * 0.85
            } ?: false
            when {
                prev != null && gap > typicalHeight * 1.2 -> { // blank gap: a new block
                    // The empty string marks a paragraph break, and blank text bypasses the
                    // duplicate check in assemble.
                    texts += ""
                    texts += line.text
                }
                prev != null && reachedRightMargin && !startsNewItem(line.text, prev.text) && texts.isNotEmpty() ->
                    texts[texts.lastIndex] = texts.last() + " " + line.text
                else -> texts += line.text
            }
            prev = line
        }
        return texts
    }

    /** A fragment that looks like a fresh ingredient rather than the next wrapped word. */
    private fun startsNewItem(line: String, previous: String): Boolean {
        // An empty fragment never joins the previous line.
        val head = line.firstOrNull() ?: return true
        if (!head.isLetter()) return true
        // A capital after sentence-ending punctuation starts a new item, e.g. "Mix well." then
        // "Add eggs".
        if (head.isUpperCase() && previous.trimEnd().lastOrNull()?.let { it in ".!?:" } == true) return true
        return headingStart.containsMatchIn(line)
    }

    private val headingStart =
        Regex("^(ingredients?|method|instructions?|directions?|steps?|ingredi[eë]nten|benodigdheden|bereiding|werkwijze|stappen)\\b",
            RegexOption.IGNORE_CASE)

    private val moreSuffix = Regex("\\s*(?:\\.\\.\\.|…)\\s*(?:more|meer)$", RegexOption.IGNORE_CASE)

    /** Social chrome around a caption, in Dutch and English. Whole-line only, so it never nukes a word in real text. */
    private val clutter: List<Regex> = listOf(
        "volgen|volgend|bericht|beantwoorden|antwoorden|vertaling bekijken|meer|minder|gesponsord|voorgesteld voor jou",
        "delen|opslaan|verzenden|vind ik leuk|reageren|reacties|origineel geluid.*|statistieken bekijken|promoten|bewerken|vertalen",
        "vind ik leuk(?::| door) .*",
        "bekijk (?:alle )?[\\d.,]+[km]? (?:reacties|antwoorden)",
        "[\\d.,]+[km]? (?:vind-ik-leuks?|reacties?|keer gedeeld|weergaven|antwoorden)",
        "\\d+\\s*(?:sec|min|u|uur|d|dg|dagen|w|wk|weken)\\.?(?: geleden)?",
        "(?:voeg|schrijf) een reactie.*",
        "@?[\\w.]+\\s*[•·]\\s*(?:volgen|volgend|origineel geluid.*)",
        "\\d{1,2} (?:jan|feb|mrt|maart|apr|mei|jun|jul|aug|sep|okt|nov|dec)[a-z]*\\.?(?: \\d{4})?",
        "follow|following|message|reply|replies|see translation|see more|more|less|sponsored|suggested for you",
        "share|save|send|like|comment|comments|audio|original audio.*|view insights|boost post|edit|translate",
        "liked by .*", "view (?:all )?[\\d.,]+[km]? (?:comments?|replies)",
        "[\\d.,]+[km]? (?:likes?|comments?|shares?|views?|saves?|replies)", "[\\d.,]+[km]?",
        "\\d+\\s*(?:s|m|h|d|w|min|mins|hr|hrs|hours?|days?|weeks?)(?: ago)?",
        "(?:add|write) a comment.*",
        "@?[\\w.]+\\s*[•·]\\s*(?:follow|following|original audio.*)",
        "(?:jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)[a-z]* \\d{1,2}(?:, \\d{4})?",
    ).map { Regex(it, RegexOption.IGNORE_CASE) }

    /** Strip the "…more" tail, then drop app chrome. Null means pure clutter. */
    private fun cleanClutter(line: String): String? {
        var text = line.replace(moreSuffix, "").trim()
        if (text.isEmpty()) return null
        // matches needs the whole line to match. A line that is only a number, such as "200" or
        // "1.5k", counts as clutter.
        if (clutter.any { it.matches(text) }) return null
        return text
    }
}
