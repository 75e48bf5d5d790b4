package com.dalveren.foody.driver.im.business.network.error

class EmptyResponseBodyException : Exception("response body is empty")
