/*
 * Steps of the receipt upload screen: take photo, preview, upload, finish.
 */
package com.dalveren.foody.driver.order.uploadreceipt

enum class UploadReceiptState {

    /**
     * 选择照片
     */
    TAKE_PHOTO,

    /**
     * 预览
     */
    PREVIEW,

    /**
     * 上传中
     */
    UPLOAD,

    /**
     * 上传完成
     */
    FINISH,
}
