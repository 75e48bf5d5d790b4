/*
 * Failure whose message embeds the raw JSON text, possibly null.
 */
package com.dalveren.foody.driver.global.exceptions

class JsonParseBeanException(json: String?) :
    Exception("parse json error, raw=$json")
