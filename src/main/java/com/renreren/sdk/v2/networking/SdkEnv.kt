/*
 * Four SDK environments; their integer codes are not kept as properties.
 */
package com.renreren.sdk.v2.networking

enum class SdkEnv(type: Int) {
    ENV_LIVE(0),
    ENV_TEST(1),
    ENV_STAGING(2),
    ENV_UAT(3),
}
