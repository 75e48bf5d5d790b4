package app.download.model

/**
 * 标记接口，无成员。
 */
interface Marker2
