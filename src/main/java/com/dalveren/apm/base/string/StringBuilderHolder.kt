/*
 * Gives each thread one reusable StringBuilder and empties it on every get(), so a returned
 * builder is valid only until that thread's next get().
 */
package com.dalveren.apm.base.string

class StringBuilderHolder(initSize: Int) {
    private val stringBuilder = object : ThreadLocal<StringBuilder>() {
        override fun initialValue(): StringBuilder {
            return StringBuilder(initSize)
        }
    }

    fun get(): StringBuilder {
        val originStringBuilder = stringBuilder.get()
        originStringBuilder.setLength(0)
        return originStringBuilder
    }
}
