/*
 * Holds the React Native module name for the EDC printer bridge.
 */
package com.dalveren.react.sdk.bridge.modules.app.edcprinter

const val NAME = "GAEDCPrinter"
