/*
 * Ranks candidate aspect ratios by how well each one serves a target ratio within a full field of
 * view. Each ratio, the target included, is turned into the largest origin-anchored rect of that
 * shape that fits the full-field rect. compare then orders candidates by those rects: first by
 * whether they contain the target, then by area or by overlap.
 */
package camera.ratio

import android.graphics.RectF
import android.util.Rational

import java.util.Comparator

class AspectRatioComparator(mTargetRatio: Rational, mFullFovRatio: Rational) : Comparator<Rational> {

    private val fullFovRatio: Rational = mFullFovRatio
    /**
     * Built once from the target ratio; every comparison measures candidates against this rect.
     */
    private var targetRect: RectF = rectForRatio(mTargetRatio)


    // Ratios whose rect contains the target come first, smallest area first;
    // otherwise the one with the larger overlap with the target wins.
    override fun compare(lhs: Rational, rhs: Rational): Int {
        if (lhs == rhs) {
            return 0
        }
        val lhsRect = rectForRatio(lhs)
        val rhsRect = rectForRatio(rhs)
        val lhsContainsTarget = contains(lhsRect, targetRect)
        val rhsContainsTarget = contains(rhsRect, targetRect)
        return if (lhsContainsTarget && rhsContainsTarget) {
            // Both contain the target, so the smaller area sorts first; signum turns the float
            // difference into -1, 0 or 1.
            Math.signum(computeArea(lhsRect) - computeArea(rhsRect)).toInt()
        } else if (lhsContainsTarget) {
            -1
        } else if (rhsContainsTarget) {
            1
        } else {
            -Math.signum(computeOverlapArea(lhsRect, targetRect) - computeOverlapArea(rhsRect, targetRect)).toInt()
        }

    }

    private fun computeArea(rect: RectF): Float {
        return rect.width() * rect.height()
    }

    private fun computeOverlapArea(rect: RectF, target: RectF): Float {
        // All rects start at the origin, so the overlap is the smaller width times the smaller
        // height.
        val width = if (rect.width() < target.width()) rect.width() else target.width()
        val height = if (rect.height() < target.height()) rect.height() else target.height()

        return width * height
    }

    // Largest rect with the given ratio that fits inside the full field of view.
    private fun rectForRatio(rational: Rational): RectF {
        return if (rational.toFloat() == fullFovRatio.toFloat()) {
            RectF(0f, 0f, fullFovRatio.numerator.toFloat(), fullFovRatio.denominator.toFloat())
        } else if (rational.toFloat() > fullFovRatio.toFloat()) {
            // A wider ratio keeps the full width and shrinks the height; for example, full 4:3
            // with 16:9 gives 4 by 9*4/16 = 2.25.
            RectF(0f, 0f, fullFovRatio.numerator.toFloat(), rational.denominator.toFloat() * fullFovRatio.numerator / rational.numerator)
        } else {
            // A narrower ratio keeps the full height and scales the width; for example, full 4:3
            // with 1:1 gives 3 by 3.
            RectF(0f, 0f, rational.numerator.toFloat() * fullFovRatio.denominator / rational.denominator, fullFovRatio.denominator.toFloat())
        }
    }

    private fun contains(lhs: RectF, rhs: RectF): Boolean {
        return lhs.width() >= rhs.width() && lhs.height() >= rhs.height()
    }

}
