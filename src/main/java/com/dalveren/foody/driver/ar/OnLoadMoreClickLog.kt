package com.dalveren.foody.driver.ar

internal object OnLoadMoreClickLog : () -> String {
    override fun invoke(): String {
        return "onLoadMoreClick() >>> "
    }
}
