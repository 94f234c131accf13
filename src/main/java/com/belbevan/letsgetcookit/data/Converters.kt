/*
 * Room type converters that store string lists, instruction sections and amounts as JSON text
 * columns through kotlinx.serialization. Each list type has one encode and one decode function.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.TypeConverter
import com.belbevan.letsgetcookit.recipe.InstructionSection
import com.belbevan.letsgetcookit.shopping.Amount
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class Converters {
    /**
     * Stored JSON with keys the classes lack still decodes, while malformed text throws on read.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @TypeConverter
    fun stringsToJson(value: List<String>): String = json.encodeToString(value)

    @TypeConverter
    fun jsonToStrings(value: String): List<String> = json.decodeFromString(value)

    @TypeConverter
    fun sectionsToJson(value: List<InstructionSection>): String = json.encodeToString(value)

    @TypeConverter
    fun jsonToSections(value: String): List<InstructionSection> = json.decodeFromString(value)

    @TypeConverter
    fun amountsToJson(value: List<Amount>): String = json.encodeToString(value)

    @TypeConverter
    fun jsonToAmounts(value: String): List<Amount> = json.decodeFromString(value)
}
