package com.dalveren.foody.driver.ar

internal object OnItemClickEmptyUrlLog : () -> String {
    override fun invoke(): String {
        return "onItemClick() >>> url is empty"
    }
}
