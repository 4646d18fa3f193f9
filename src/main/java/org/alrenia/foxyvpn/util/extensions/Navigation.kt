/*
 * Fragment navigation helpers that print navigation errors instead of throwing them.
 */
package org.alrenia.foxyvpn.util.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Returns null when findNavController throws because the fragment has no NavController.
 */
fun Fragment.findSafeNavController(): NavController? =
    try {
        findNavController()
    } catch (e: IllegalStateException) {
        e.printStackTrace()
        null
    }

/**
 * Errors from navigate, such as an action that cannot be taken from the current destination, are
 * printed and dropped.
 */
fun Fragment.openSafeScreen(navDirections: NavDirections) {
    try {
        findSafeNavController()?.navigate(navDirections)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
