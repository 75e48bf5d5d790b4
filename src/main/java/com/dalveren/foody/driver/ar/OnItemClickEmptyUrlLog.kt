package com.dalveren.foody.driver.ar

private object OnItemClickEmptyUrlLog : () -> String {
    override fun invoke(): String {
        return "onItemClick() >>> url is empty"
    }
}
