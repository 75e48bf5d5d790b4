/*
 * Defines two environments, each carrying the integer exposed as envType.
 */
package com.ixbevo.pelnenix

enum class ExchangeCryptorEnv(val envType: Int) {
    RELEASE(0),
    TEST(1),
}
