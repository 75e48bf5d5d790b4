package com.dalveren.android.uploads3

/**
 * acl: 指定文件在S3上的权限：
 * 0：非公共可读
 * 1：公共可读
 */
enum class ACLType(val value: Int) {
    /**
     * The value is sent as the integer text of the acl form field.
     */
    PRIVATE(0),
    PUBLIC_READ(1),
}
