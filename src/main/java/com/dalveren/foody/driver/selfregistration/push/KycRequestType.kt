/*
 * Maps KYC request kinds to the integer codes carried in pushes.
 */
package com.dalveren.foody.driver.selfregistration.push

enum class KycRequestType(val value:Int){
    NEW_DRIVER(1),
    PICTURE_VERIFY(2),
    INFO_UPDATE(3)
}
