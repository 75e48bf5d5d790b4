package com.dalveren.foody.driver.user.model

/**
 * Data Source enum.
 * LOCAL  - read from local cache;
 * NETWORK  - read from network
 */
enum class DataSource {
    LOCAL,
    NETWORK
}
