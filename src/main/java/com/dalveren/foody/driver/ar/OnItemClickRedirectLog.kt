package com.dalveren.foody.driver.ar

import app.action2.ActionContentEntity

private class OnItemClickRedirectLog(private val ac: ActionContentEntity) : () -> String {
    override fun invoke(): String {
        return "onItemClick() >>> redirect url:${ac.actionRedirectUrl}\napp url:${ac.apprl}"
    }
}
