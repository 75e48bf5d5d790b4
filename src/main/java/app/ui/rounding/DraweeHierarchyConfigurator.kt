/*
 * Applies AsyncImageView styled attributes from a TypedArray to a Fresco hierarchy builder and an
 * existing GenericDraweeHierarchy. applyAttributes is the entry point. It puts the pressed-state
 * overlay on the builder before it checks the hierarchy for null, and it applies every other
 * attribute to the hierarchy only when one is given. Each apply helper loads a drawable by
 * resource id with getDrawableSafely and converts the scale-type integer through toScaleType
 * before handing both to a matching set helper. The rounding attributes are gathered into
 * RoundParams, which applyRounding and applyRoundingParams turn into Fresco RoundingParams.
 */
package app.ui.rounding

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.pellavio.android.image.impl.getDrawableSafely
import vn.foody.delivery.R
import kotlin.math.max

object DraweeHierarchyConfigurator {

    /**
     * Most attributes are applied only when present in ta. Fade duration is the exception and is
     * reset to 0 when absent. Rounding is rebuilt from defaults whenever a hierarchy is given, so
     * it always replaces the hierarchy's rounding params.
     */
    fun applyAttributes(
        context: Context,
        builder: GenericDraweeHierarchyBuilder,
        hierarchy: GenericDraweeHierarchy?,
        ta: TypedArray,
    ) {
        // This goes to the builder, not the hierarchy, so it runs even when hierarchy is null.
        if (ta.hasValue(R.styleable.AsyncImageView_pressedStateOverlayImage)) {
            applyPressedOverlay(
                context,
                builder,
                ta.getResourceId(R.styleable.AsyncImageView_pressedStateOverlayImage, -1)
            )
        }
        // Without a hierarchy, none of the attributes below are applied.
        hierarchy ?: return
        if (ta.hasValue(R.styleable.AsyncImageView_actualScaleType)) {
            setActualScaleType(
                hierarchy, ta.getInt(R.styleable.AsyncImageView_actualScaleType, -1)
            )
        }
        // An absent fade duration still sets 0, overriding whatever duration the hierarchy had.
        if (ta.hasValue(R.styleable.AsyncImageView_fadeDuration)) {
            hierarchy.setFadeDuration(ta.getInt(R.styleable.AsyncImageView_fadeDuration, 0))
        } else {
            hierarchy.setFadeDuration(0)
        }
        if (ta.hasValue(R.styleable.AsyncImageView_placeholderImage)) {
            // The scale type is read even if the attribute is unset; its -1 default maps to null
            // through toScaleType, which picks the overload without a scale type.
            applyPlaceholder(
                hierarchy,
                context,
                ta.getResourceId(R.styleable.AsyncImageView_placeholderImage, -1),
                ta.getInt(R.styleable.AsyncImageView_placeholderScaleType, -1),
            )
        }
        if (ta.hasValue(R.styleable.AsyncImageView_retryImage)) {
            applyRetryImage(
                hierarchy,
                context,
                ta.getResourceId(R.styleable.AsyncImageView_retryImage, -1),
                ta.getInt(R.styleable.AsyncImageView_retryScaleType, -1),
            )
        }
        if (ta.hasValue(R.styleable.AsyncImageView_failureImage)) {
            applyFailureImage(
                hierarchy,
                context,
                ta.getResourceId(R.styleable.AsyncImageView_failureImage, -1),
                ta.getInt(R.styleable.AsyncImageView_failureScaleType, -1),
            )
        }
        if (ta.hasValue(R.styleable.AsyncImageView_backgroundImage)) {
            applyBackground(
                context,
                hierarchy,
                ta.getResourceId(R.styleable.AsyncImageView_backgroundImage, -1),
            )
        }
        if (ta.hasValue(R.styleable.AsyncImageView_overlayImage)) {
            applyOverlay(
                context,
                hierarchy,
                ta.getResourceId(R.styleable.AsyncImageView_overlayImage, -1),
            )
        }
        // The colors stay null when unset, so applyRoundingParams skips the overlay and border;
        // the dimensions default to 0.
        val roundParams = RoundParams(
            isRoundAsCircle = ta.getBoolean(R.styleable.AsyncImageView_roundAsCircle, false),
            roundedCornerRadius = ta.getDimension(
                R.styleable.AsyncImageView_roundedCornerRadius, 0f,
            ),
            isRoundTopLeft = ta.getBoolean(R.styleable.AsyncImageView_roundTopLeft, false),
            isRoundTopRight = ta.getBoolean(R.styleable.AsyncImageView_roundTopRight, false),
            isRoundBottomRight = ta.getBoolean(R.styleable.AsyncImageView_roundBottomRight, false),
            isRoundBottomLeft = ta.getBoolean(R.styleable.AsyncImageView_roundBottomLeft, false),
            roundWithOverlayColor = if (ta.hasValue(R.styleable.AsyncImageView_roundWithOverlayColor)) ta.getColor(
                R.styleable.AsyncImageView_roundWithOverlayColor, 0
            ) else null,
            roundingBorderWidth = ta.getDimension(
                R.styleable.AsyncImageView_roundingBorderWidth, 0f,
            ),
            roundingBorderColor = if (ta.hasValue(R.styleable.AsyncImageView_roundingBorderColor)) ta.getColor(
                R.styleable.AsyncImageView_roundingBorderColor, 0
            ) else null,
            roundingBorderPadding = ta.getDimension(
                R.styleable.AsyncImageView_roundingBorderPadding, 0f,
            ),
        )
        applyRounding(hierarchy, roundParams)
    }

    /**
     * A circle ignores the radius and the corner flags. Otherwise each corner gets the radius only
     * if its flag is set; for example, radius 8 with only the two top flags gives corners 8, 8, 0,
     * 0.
     */
    fun applyRounding(hierarchy: GenericDraweeHierarchy, params: RoundParams) {
        if (params.isRoundAsCircle) {
            val roundingParams = RoundingParams.asCircle()
            applyRoundingParams(roundingParams, params)
            hierarchy.roundingParams = roundingParams
        } else {
            val corner = params.roundedCornerRadius
            val roundingParams = RoundingParams.fromCornersRadii(
                if (params.isRoundTopLeft) corner else 0f,
                if (params.isRoundTopRight) corner else 0f,
                if (params.isRoundBottomRight) corner else 0f,
                if (params.isRoundBottomLeft) corner else 0f,
            )
            applyRoundingParams(roundingParams, params)
            hierarchy.roundingParams = roundingParams
        }
    }

    /**
     * Mutates and returns the same params object. A border is set only when a border color exists,
     * so a width without a color has no effect. Negative widths clamp to 0; for example, -2
     * becomes 0.
     */
    fun applyRoundingParams(
        params: RoundingParams, roundParams: RoundParams,
    ): RoundingParams {
        val color = roundParams.roundWithOverlayColor
        if (color != null) {
            params.setOverlayColor(color)
        }
        val borderColor = roundParams.roundingBorderColor
        if (borderColor != null) {
            params.setBorder(
                borderColor, max(0f, roundParams.roundingBorderWidth),
            )
        }
        // Border padding applies only for the BITMAP_ONLY rounding method and is clamped at 0 like
        // the width.
        if (RoundingParams.RoundingMethod.BITMAP_ONLY == params.roundingMethod) {
            params.setPadding(max(0f, roundParams.roundingBorderPadding))
        }
        return params
    }

    fun applyRetryImage(
        hierarchy: GenericDraweeHierarchy, context: Context, resId: Int, scaleType: Int,
    ) {
        setRetryDrawable(hierarchy, context.getDrawableSafely(resId), scaleType.toScaleType())
    }

    /**
     * A null scale type, from an unknown attribute value, picks the single-argument overload
     * instead of passing null; the placeholder and failure setters follow the same rule.
     */
    fun setRetryDrawable(
        hierarchy: GenericDraweeHierarchy,
        drawable: Drawable?,
        scaleType: ScalingUtils.ScaleType?,
    ) {
        if (scaleType != null) {
            hierarchy.setRetryImage(drawable, scaleType)
        } else {
            hierarchy.setRetryImage(drawable)
        }
    }

    fun applyPressedOverlay(
        context: Context, builder: GenericDraweeHierarchyBuilder, resId: Int,
    ) {
        // The drawable is set on the builder, so it lands in whatever the builder builds, not in
        // an existing hierarchy.
        builder.setPressedStateOverlay(context.getDrawableSafely(resId))
    }

    fun applyPlaceholder(
        hierarchy: GenericDraweeHierarchy, context: Context, resId: Int, scaleType: Int,
    ) {
        setPlaceholderDrawable(
            hierarchy, context.getDrawableSafely(resId), scaleType.toScaleType()
        )
    }

    fun setPlaceholderDrawable(
        hierarchy: GenericDraweeHierarchy,
        drawable: Drawable?,
        scaleType: ScalingUtils.ScaleType?,
    ) {
        if (scaleType != null) {
            hierarchy.setPlaceholderImage(drawable, scaleType)
        } else {
            hierarchy.setPlaceholderImage(drawable)
        }
    }

    fun applyOverlay(context: Context, hierarchy: GenericDraweeHierarchy, resId: Int) {
        setOverlayDrawable(hierarchy, context.getDrawableSafely(resId))
    }

    fun setOverlayDrawable(hierarchy: GenericDraweeHierarchy, drawable: Drawable?) {
        hierarchy.setOverlayImage(drawable)
    }

    fun applyFailureImage(
        hierarchy: GenericDraweeHierarchy, context: Context, resId: Int, scaleType: Int,
    ) {
        setFailureDrawable(hierarchy, context.getDrawableSafely(resId), scaleType.toScaleType())
    }

    fun setFailureDrawable(
        hierarchy: GenericDraweeHierarchy,
        drawable: Drawable?,
        scaleType: ScalingUtils.ScaleType?,
    ) {
        if (scaleType != null) {
            hierarchy.setFailureImage(drawable, scaleType)
        } else {
            hierarchy.setFailureImage(drawable)
        }
    }

    fun applyBackground(context: Context, hierarchy: GenericDraweeHierarchy, resId: Int) {
        setBackgroundDrawable(hierarchy, context.getDrawableSafely(resId))
    }

    fun setBackgroundDrawable(hierarchy: GenericDraweeHierarchy, drawable: Drawable?) {
        hierarchy.setBackgroundImage(drawable)
    }

    /**
     * Unlike the drawable setters, an unknown value is assigned here as a null scale type rather
     * than skipped.
     */
    fun setActualScaleType(hierarchy: GenericDraweeHierarchy, scaleType: Int) {
        hierarchy.actualImageScaleType = scaleType.toScaleType()
    }
}
