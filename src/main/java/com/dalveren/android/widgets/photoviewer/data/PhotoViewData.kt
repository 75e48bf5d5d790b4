package com.dalveren.android.widgets.photoviewer.data

import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

// 向大图页传递的数据
data class PhotoViewData(

        @SerializedName("currentPosition") val currentPosition: Int = 0, // 当前图片坐标位置
        @SerializedName("photoDataList") val photoDataList: ArrayList<PhotoData> = ArrayList(), // 图片数据列表
        @SerializedName("isNeedShowFailStatus") val isNeedShowFailStatus: Boolean = true

) : Serializable
