/*
 * Turns a country code into the resource id of a bundled flag drawable, or null when none exists.
 */
package com.braralix.content

import android.content.Context

class CountryManager {

    companion object {
        private const val PATTERN_PREFIX_FLAG = "ic_flag_%s"
        private const val TYPE_RESOURCE = "drawable"
        private const val RES_ID_EMPTY = 0
    }

    /**
     * For example, "EN-us" becomes "ic_flag_en_us". A lookup result of 0 means no such drawable
     * and becomes null, as does any thrown error.
     */
    fun getResIdFlagByCode(context: Context, code: String): Int? = try {
        context.resources.getIdentifier(
            PATTERN_PREFIX_FLAG.format(code.replace("-", "_", true).lowercase()),
            TYPE_RESOURCE,
            context.packageName
        ).takeIf { it > RES_ID_EMPTY }
    } catch (e: Throwable) {
        null
    }
}
