/*
 * Assigns each social account type a fixed integer code from 1 to 6.
 */
package com.dalveren.addon.socialaccount

enum class SocialAccountType(val value: Int) {
    FACEBOOK(1),
    GOOGLE(2),
    LINE(3),
    APPLE(4),
    TWITTER(5),
    INSTAGRAM(6)
}
