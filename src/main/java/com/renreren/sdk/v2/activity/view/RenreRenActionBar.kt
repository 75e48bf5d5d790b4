/*
 * Custom action bar that inflates its own layout, finds the container, up arrow, divider, action
 * text and title, then recolours and shows or hides them according to one of four integer styles.
 * Construction runs initViews, which reads the customStyle attribute and applies it, using style 0
 * when the attribute is absent or no attributes are given. applyStyle may be called again later to
 * switch styles. setListener sends taps on both the action text and the up arrow to one
 * ActionListener, so the callback cannot tell which one was pressed.
 */
package com.renreren.sdk.v2.activity.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import res.Colors
import app.renreren.DrawableRes2
import res.Layouts
import res.Styleables
import app.renreren.ViewIds

class RenreRenActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Single callback shared by the up arrow and the action text.
     */
    interface ActionListener {
        fun onActionClick()
    }

    /**
     * Behaves exactly like ActionClickListener; with a null listener a tap does nothing.
     */
    class UpClickListener(private val listener: ActionListener?) : OnClickListener {

        override fun onClick(v: View) {
            listener?.onActionClick()
        }
    }

    class ActionClickListener(private val listener: ActionListener?) : OnClickListener {

        override fun onClick(v: View) {
            listener?.onActionClick()
        }
    }

    /**
     * Assigned in initViews, which init calls, so they are set before any other method can run.
     */
    private lateinit var containerView: View
    private lateinit var upButton: ImageView
    private lateinit var dividerView: View
    private lateinit var actionTextView: TextView
    private lateinit var titleTextView: TextView

    init {
        initViews(context, attrs)
    }

    // 0: white bar with action text, 1: transparent bar with white up arrow,
    // 2: transparent bar with white action text, 3: white bar with grey up arrow
    fun applyStyle(style: Int) {
        // Only style 2 sets the action text colour, and only styles 1 and 3 set the arrow image,
        // so each style keeps whatever values an earlier style left there; any other number
        // changes nothing.
        when (style) {
            0 -> {
                containerView.setBackgroundColor(ContextCompat.getColor(context, Colors.bg_color_white))
                upButton.visibility = View.GONE
                actionTextView.visibility = View.VISIBLE
                titleTextView.setTextColor(ContextCompat.getColor(context, Colors.txt_color_black))
                dividerView.visibility = View.VISIBLE
            }
            2 -> {
                containerView.setBackgroundColor(Color.TRANSPARENT)
                upButton.visibility = View.GONE
                actionTextView.visibility = View.VISIBLE
                actionTextView.setTextColor(ContextCompat.getColorStateList(context, Colors.txt_white))
                titleTextView.setTextColor(ContextCompat.getColor(context, Colors.txt_color_white))
                dividerView.visibility = View.GONE
            }
            1 -> {
                containerView.setBackgroundColor(Color.TRANSPARENT)
                upButton.visibility = View.VISIBLE
                upButton.setImageResource(DrawableRes2.ic_arrow_left_normal)
                titleTextView.setTextColor(ContextCompat.getColor(context, Colors.txt_color_white))
                actionTextView.visibility = View.GONE
                dividerView.visibility = View.GONE
            }
            3 -> {
                containerView.setBackgroundColor(ContextCompat.getColor(context, Colors.bg_color_white))
                upButton.visibility = View.VISIBLE
                upButton.setImageResource(DrawableRes2.ic_arrow_left_grey)
                actionTextView.visibility = View.GONE
                titleTextView.setTextColor(ContextCompat.getColor(context, Colors.txt_color_black))
                dividerView.visibility = View.VISIBLE
            }
            else -> { }
        }
    }

    fun initViews(context: Context, attrs: AttributeSet?) {
        // Passing this as root attaches the layout's children to the bar itself, which the
        // findViewById lookups below rely on.
        View.inflate(context, Layouts.view_action_bar, this)
        containerView = findViewById(ViewIds.actionBarContainer)
        upButton = findViewById(ViewIds.ivUpBtn)
        dividerView = findViewById(ViewIds.divider)
        actionTextView = findViewById(ViewIds.tvAction)
        titleTextView = findViewById(ViewIds.tvTitle)
        if (attrs != null) {
            // The TypedArray is recycled only after the style has been read and applied.
            val a = context.obtainStyledAttributes(attrs, Styleables.RenreRenActionBar)
            val style = a.getInt(Styleables.RenreRenActionBar_customStyle, 0)
            applyStyle(style)
            a.recycle()
        } else {
            applyStyle(0)
        }
    }

    /**
     * Each call replaces both click listeners; passing null leaves taps doing nothing.
     */
    fun setListener(listener: ActionListener?) {
        actionTextView.setOnClickListener(ActionClickListener(listener))
        upButton.setOnClickListener(UpClickListener(listener))
    }
}
