/*
 * Compares dotted version strings numerically, returning 1, -1 or 0, and treats any parse failure
 * as equal.
 */
package com.fenriria.kaixin.app.main.activity

import kotlin.math.min

fun compareVersion(version1: String, version2: String): Int {
    var diff = 0
    try {
        if (version1 == version2) return 0

        // Removes every lowercase v, not only a leading one, so v1.2 and 1.2 compare equal.
        val verTag = version1.replace("v".toRegex(), "")
        val verTag2 = version2.replace("v".toRegex(), "")

        val version1Array =
            verTag.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        val version2Array =
            verTag2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

        val minLength = min(version1Array.size, version2Array.size)

        // An empty version still reads its first segment here and throws (caught below: 0).
        version1Array[0]

        var i = 0
        while (i < minLength) {
            // Segments compare as integers, so 1.10 beats 1.9; a non-numeric segment throws, and
            // the result falls to 0.
            diff = version1Array[i].toInt() - version2Array[i].toInt()
            if (diff != 0) {
                break
            }
            i += 1
        }

        if (diff == 0) {
            // Reuses i, which equals minLength here, so only the longer array's extra segments are
            // scanned: 1.0.0 equals 1, while 1.0.1 is greater.
            for (i in i until version1Array.size) {
                if (version1Array[i].toInt() > 0) {
                    return 1
                }
            }
            for (i in i until version2Array.size) {
                if (version2Array[i].toInt() > 0) {
                    return -1
                }
            }
            return 0

        } else {
            return if (diff > 0) {
                1
            } else {
                -1
            }
        }


    } catch (e: Exception) {
        e.printStackTrace()
    }

    return 0
}
