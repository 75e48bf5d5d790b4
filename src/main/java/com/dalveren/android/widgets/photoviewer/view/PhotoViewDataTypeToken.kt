/*
 * Captures PhotoViewData's type so Gson parses the intent's JSON.
 */
package com.dalveren.android.widgets.photoviewer.view

import com.dalveren.android.widgets.photoviewer.data.PhotoViewData
import com.google.gson.reflect.TypeToken

class PhotoViewDataTypeToken : TypeToken<PhotoViewData>() {
}
