/*
 * Failure raised for admin CDN uploads, carrying only a message.
 */
package com.dalveren.foody.driver.selfregistration.uploadadmincdn

class UploadAdminCDNException(msg: String) : Exception(msg)
