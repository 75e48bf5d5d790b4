/*
 * A debug button's label paired with an optional click handler.
 */
package com.dalveren.apm.base.api.ui

import android.view.View

class DebugButtonItem(val content: String, val itemClickListener: View.OnClickListener? = null)
