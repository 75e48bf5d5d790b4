/*
 * Native routes. For example, MAIN_PAGE's value is "/n/driver/home".
 */
package com.dalveren.foody.driver.react.router

enum class AppRLNativePath(val path: String) {
    MAIN_PAGE("/driver/home".removePrefix("/")),
    DEBUG_PAGE("/driver/debug".removePrefix("/"));

    val value: String
        get() = "/n/$path"
}
