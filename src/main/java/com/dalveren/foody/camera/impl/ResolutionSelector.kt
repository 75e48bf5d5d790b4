/*
 * Picks a camera size from a device's supported list for a requested width and height.
 * findPreferSize sorts the sizes by area, largest first, and groups them into aspect-ratio
 * buckets: 4:3, 16:9 and any size ratio that no existing bucket matches approximately. It flips
 * the request to the orientation of the largest size and orders the buckets with
 * AspectRatioComparator. Each bucket is then reordered so that sizes covering the request come
 * first, smallest to largest. The first size of the joined buckets is returned, or null when the
 * input fails the pre-check.
 */
package com.dalveren.foody.camera.impl

import android.hardware.Camera
import android.util.Rational
import android.util.Size
import app.log3.LogManager
import camera.ratio.AspectRatioComparator
import kotlin.contracts.ExperimentalContracts

// 手机相机适配
object ResolutionSelector {

    private const val TAG = "ResolutionSelector"

    // minimum area for approximate aspect ratio matching
    private val DEFAULT_PREVIEW_SIZE = Size(640, 480)
    /**
     * These two ratios are always bucket keys, even when no supported size has them, so a bucket
     * can stay empty and add nothing to the result.
     */
    private val FOUR_THIRDS_RATIO: Rational = Rational(4, 3)
    private val SIXTEEN_NINE_RATIO: Rational = Rational(16, 9)

    @OptIn(ExperimentalContracts::class)
    fun findPreferSize(sizeList: List<Camera.Size>?, width: Int, height: Int): Size? {
        if (!isPassPreCheck(sizeList, width, height)) {
            return null
        }

        // The pre-check has already rejected a null or empty list, so this conversion and the
        // later first() get at least one element.
        val supportedSizes: List<Size> = sizeList!!.map { Size(it.width, it.height) }
        LogManager.logWarning(TAG) {"findPreferSize() >>> origin sizes: $supportedSizes"}

        val sortedByAreaDescending = supportedSizes.sortedWith(SizeAreaComparator())
        LogManager.logWarning(TAG) {"findPreferSize() >>> sortedByAreaDescending: $sortedByAreaDescending"}

        val groupSizesByAspectRatio = groupSizesByAspectRatio(sortedByAreaDescending)
        // The stable sort keeps the device's order among sizes of equal area, so the first of
        // those is taken as the orientation reference.
        val maxFovRatio = sortedByAreaDescending.first()
        LogManager.logWarning(TAG) { "findPreferSize() >>> maxFovRatio is $maxFovRatio" }

        // expect size (ratio for FOV)
        var preferredSize = Size(width, height)
        LogManager.logWarning(TAG) { "findPreferSize() >>> preferredSize: original: $preferredSize, ratio: ${preferredSize.aspectRatio()}" }

        // For example, a request of 1080x1920 against a largest size of 4000x3000 becomes
        // 1920x1080.
        preferredSize = adjustBySensorLandscapeResolution(preferredSize, maxFovRatio)
        val preferredSizeRatio = preferredSize.aspectRatio()
        LogManager.logDebug(TAG) { "findPreferSize() >>> preferredSize: $preferredSize, ratio: $preferredSizeRatio" }

        val sortedAspectRatioSizeListMap = groupSizesByAspectRatio.toSortedMap(
            AspectRatioComparator(preferredSizeRatio, maxFovRatio.aspectRatio())
        )

        LogManager.logWarning(TAG) {"groupSizesByAspectRatio() >>> sortedAspectRatioSizeListMap: $sortedAspectRatioSizeListMap"}

        // Each bucket list is reordered in place, inside the map that the next loop reads.
        for (entry in sortedAspectRatioSizeListMap) {
            sortSupportedSizesByFallbackRuleClosestHigherThenLower(entry.value, preferredSize)
        }

        val resultList: MutableList<Size> = ArrayList()
        for (entry in sortedAspectRatioSizeListMap) {
            resultList.addAll(entry.value)
        }

        // One size can sit in several buckets, because it is tested against every key, so
        // duplicates are dropped and the first occurrence keeps its bucket's priority.
        val resultTempList = resultList.distinct()
        val resultSize = resultTempList.firstOrNull()
        LogManager.logWarning(TAG) {"findPreferSize() >>> $resultSize, resultList: ${resultTempList}"}

        return resultSize
    }

    private fun Size.aspectRatio() = Rational(width, height)

    @ExperimentalContracts
    private fun isPassPreCheck(sizeList: List<Camera.Size>?, width: Int, height: Int): Boolean {
        // A zero or negative dimension gives no request to match, so the caller gets null.
        if (width <= 0 || height <= 0) {
            LogManager.logInfo(TAG) { "preCheckFailed() >>> width:$width height:$height" }
            return false
        }
        if (sizeList.isNullOrEmpty()) {
            LogManager.logInfo(TAG) { "preCheckFailed() >>> size list is null" }
            return false
        }
        return true
    }

    /**
     * Inverts the preferred size when its orientation differs from
     * the orientation of the largest supported size.
     */
    private fun adjustBySensorLandscapeResolution(preferredSize: Size, maxFovRatio: Size): Size {
        var mutablePreferredSize = preferredSize
        // A square counts as landscape, so a square request is flipped only against a portrait
        // largest size.
        if (maxFovRatio.isLandscape() != mutablePreferredSize.isLandscape()) {
            mutablePreferredSize = mutablePreferredSize.invertSize()
            LogManager.logWarning(TAG) {
                "adjustBySensorLandscapeResolution() >>> invert origin preferredSize, $mutablePreferredSize, ratio: ${mutablePreferredSize.aspectRatio()}"
            }
        }
        return mutablePreferredSize
    }

    private fun Size.invertSize(): Size {
        return Size(height, width)
    }

    private fun Size.isLandscape() = width >= height

    private fun groupSizesByAspectRatio(supportedSizes: List<Size>): Map<Rational, MutableList<Size>> {
        val aspectRatioSizeListMap = hashMapOf<Rational, MutableList<Size>>()
        val aspectRatioKeySet = collectAspectRatios(supportedSizes)
        LogManager.logWarning(TAG) { "groupSizesByAspectRatio() >>> aspectRatioKeys: $aspectRatioKeySet" }

        // Every key gets a list before the loop, so the add below never targets a missing key.
        aspectRatioKeySet.forEach { rational -> aspectRatioSizeListMap[rational] = mutableListOf() }
        for (size in supportedSizes) {
            aspectRatioSizeListMap.keys.forEach { rational ->
                if (size.matchesAspectRatio(rational)) {
                    aspectRatioSizeListMap[rational]?.add(size)
                }
            }
        }

        LogManager.logWarning(TAG) { "groupSizesByAspectRatio() >>> aspectRatioKeys: $aspectRatioSizeListMap" }

        return aspectRatioSizeListMap
    }

    private fun Size.matchesAspectRatio(rational: Rational?): Boolean =
        when {
            rational == null -> false
            rational == this.aspectRatio() -> true
            // Sizes with less area than 640x480 join only the bucket of their exact ratio.
            this.area() >= DEFAULT_PREVIEW_SIZE.area() -> isCompatibleWithAspectRatio(this, rational)
            else -> false
        }

    /**
     * Checks whether the size roughly matches the aspect ratio, allowing a tolerance
     * of 16 pixels on the dimensions that are 16-aligned.
     */
    private fun isCompatibleWithAspectRatio(size: Size, rational: Rational): Boolean {
        var (width, height) = size.width to size.height
        val (numerator, denominator) = rational.numerator to rational.denominator
        // Flip numerator and denominator for testing reverse aspect ratio
        val reverseRational = Rational(denominator, numerator)

        // isWithinRatioTolerance(a, b, r) tests whether a*r lies strictly between b-16 and b+16.
        // For 1920x1088 and 16:9, 1072*16/9 ≈ 1905.8, which lies inside (1904, 1936), so the size
        // matches.
        return if (width % 16 == 0 && height % 16 == 0) {
            // For sizes where both dimensions are 16-aligned, try a range of dimensions nearby.
            isWithinRatioTolerance((height - 16).coerceAtLeast(0), width, rational) ||
                isWithinRatioTolerance((width - 16).coerceAtLeast(0), height, reverseRational)
        } else if (width % 16 == 0) {
            // Only the width is aligned, so the height scaled by the ratio must land within 16 of
            // the width.
            isWithinRatioTolerance(height, width, rational)
        } else if (height % 16 == 0) {
            isWithinRatioTolerance(width, height, reverseRational)
        } else {
            // When neither side is a multiple of 16, only an exact ratio can match.
            false
        }
    }

    private fun isWithinRatioTolerance(
        width: Int,
        height: Int,
        rational: Rational,
    ): Boolean {
        val (num, denom) = rational.numerator to rational.denominator
        val ratio = (width * num).toDouble() / denom
        // Both bounds are strict, and the lower bound is clamped at 0.
        return ratio > (height - 16).coerceAtLeast(0) && ratio < height + 16
    }

    /**
     * Returns a list of [Rational] keys for the map: 4:3, 16:9, based on the list of supported
     * sizes.
     */
    private fun collectAspectRatios(supportedSizes: List<Size>): List<Rational> {
        val aspectRatioKeys = mutableListOf<Rational>()
        aspectRatioKeys.add(FOUR_THIRDS_RATIO)
        aspectRatioKeys.add(SIXTEEN_NINE_RATIO)
        // Sizes arrive largest first, so the largest size of an unmatched ratio decides which new
        // key is added, and later sizes are tested against it.
        for (size in supportedSizes) {
            val s = Rational(size.width, size.height)
            if (!aspectRatioKeys.contains(s)) {
                var contained = false
                for (ratio in aspectRatioKeys) {
                    if (size.matchesAspectRatio(ratio)) {
                        contained = true
                        break
                    }
                }
                if (!contained) {
                    aspectRatioKeys.add(s)
                }
            }
        }
        return aspectRatioKeys
    }

    /**
     * Comparator for comparing two [Size] based on their areas.
     */
    internal class SizeAreaComparator : Comparator<Size> {
        override fun compare(lhs: Size, rhs: Size): Int {
            // The operands are swapped so that larger areas sort first.
            return (rhs.area()).compareTo(lhs.area())
        }
    }

    private fun Size.area() = width * height

    /**
     * Moves the sizes at the tail of the list that are smaller than the preferred size
     * (up to the last size that is at least as large) to the end, and reverses the rest.
     */
    private fun sortSupportedSizesByFallbackRuleClosestHigherThenLower(
        supportedSizes: MutableList<Size>,
        preferredSize: Size,
    ) {
        val fallbackSizes = mutableListOf<Size>()
        // The walk starts at the smallest size and stops at the first one covering the request in
        // both dimensions. For [4000x3000, 1920x1440, 1280x960, 640x480] and a request of
        // 1440x1080, it collects 1280x960 and 640x480.
        var i = supportedSizes.size - 1
        while (i >= 0) {
            val size = supportedSizes[i]
            if (size.width >= preferredSize.width && size.height >= preferredSize.height) {
                break
            }
            // Inserting at index 0 keeps the fallback sizes in their descending order.
            fallbackSizes.add(0, size)
            i--
        }

        supportedSizes.removeAll(fallbackSizes)

        // Reversing turns the covering part to ascending, giving [1920x1440, 4000x3000] and then,
        // after the append, [1920x1440, 4000x3000, 1280x960, 640x480]. A size above the stopping
        // point stays in this part even if it does not cover the request.
        supportedSizes.reverse()

        supportedSizes.addAll(fallbackSizes)
        LogManager.logDebug(TAG) { "sortSupportedSizesByFallbackRuleClosestHigherThenLower() >>> result: $supportedSizes" }
    }
}
