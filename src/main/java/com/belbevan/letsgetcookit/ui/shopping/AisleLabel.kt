/*
 * Maps each Aisle value to its string resource, so the list's section headers and the edit
 * dialog's aisle menu show the same localized name.
 */
package com.belbevan.letsgetcookit.ui.shopping

import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.aisle_bakery
import com.belbevan.letsgetcookit.resources.aisle_dairy_eggs
import com.belbevan.letsgetcookit.resources.aisle_drinks
import com.belbevan.letsgetcookit.resources.aisle_frozen
import com.belbevan.letsgetcookit.resources.aisle_meat_fish
import com.belbevan.letsgetcookit.resources.aisle_other
import com.belbevan.letsgetcookit.resources.aisle_pantry
import com.belbevan.letsgetcookit.resources.aisle_produce
import com.belbevan.letsgetcookit.resources.aisle_spices
import com.belbevan.letsgetcookit.shopping.Aisle
import org.jetbrains.compose.resources.StringResource

/** The text naming this aisle: the list's section header and the edit dialog's choice. */
internal val Aisle.label: StringResource
    get() = when (this) {
        // The when is an expression with no else branch, so adding an Aisle entry stops compiling
        // until it gets a label here.
        Aisle.Produce -> Res.string.aisle_produce
        Aisle.Bakery -> Res.string.aisle_bakery
        Aisle.MeatFish -> Res.string.aisle_meat_fish
        Aisle.DairyEggs -> Res.string.aisle_dairy_eggs
        Aisle.Frozen -> Res.string.aisle_frozen
        Aisle.Pantry -> Res.string.aisle_pantry
        Aisle.Spices -> Res.string.aisle_spices
        Aisle.Drinks -> Res.string.aisle_drinks
        // Other is an ordinary entry here, not a fallback: only Aisle.Other itself maps to this
        // text.
        Aisle.Other -> Res.string.aisle_other
    }
