package com.dalveren.react.sdk.bridge.protocol

/** The popup JS asks for (title, texts, type): the one class GADialog parses it into. */
typealias PopupData = com.dalveren.foody.driver.react.module.GADialog.PopupData
