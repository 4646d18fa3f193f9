/*
 * Snapshot of device name, model, Android release, SDK level and CPU name. Defaults fill it from
 * Build and /proc/cpuinfo when built without arguments; a missing CPU name becomes an empty
 * string.
 */
package com.braralix.core.loger.model

import android.os.Build
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException

data class DeviceConfigs(
    val device: String = Build.DEVICE,
    val model: String = Build.MODEL,
    val version: String = Build.VERSION.RELEASE,
    val android: String = Build.VERSION.SDK_INT.toString(),
    val cpuModel: String = getCpuName() ?: ""
) {

    companion object {
        private val CPU_NAME_KEYS = listOf("model name", "Hardware", "Processor")

        /**
         * Reads the first line of /proc/cpuinfo that names the CPU ("model name", "Hardware" or
         * "Processor") and returns its text after the first colon, or null.
         */
        private fun getCpuName(): String? {
            try {
                val fr = FileReader("/proc/cpuinfo")
                val br = BufferedReader(fr)
                val text: String = br.lineSequence().firstOrNull { line ->
                    CPU_NAME_KEYS.any { line.startsWith(it) }
                } ?: ""
                br.close()
                // Splits at the first colon followed by whitespace: "Hardware\t: X" gives
                // "Hardware\t" and "X". An empty text or a line without that pattern yields one
                // element, so null is returned.
                val array = text.split(Regex(":\\s+"), limit = 2).toTypedArray()
                if (array.size >= 2) {
                    return array[1]
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
