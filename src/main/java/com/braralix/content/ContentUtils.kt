/*
 * Holds one CountryManager instance shared across the whole process.
 */
package com.braralix.content

object ContentUtils {
    val countryManager = CountryManager()
}
