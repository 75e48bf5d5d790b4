package com.dalveren.foody.driver.im.business.network.error

class EmptyResponseException : Exception("response is empty")
