package com.dalveren.foody.driver.im.business.network.error

class RequestFailedException(val code: Int) : Exception("request failed with code $code")
