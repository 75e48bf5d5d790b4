package com.dalveren.foody.driver.ar

private object OnLoadMoreClickLog : () -> String {
    override fun invoke(): String {
        return "onLoadMoreClick() >>> "
    }
}
