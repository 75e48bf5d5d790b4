package com.dalveren.foody.driver.im

/**
 * The chat server's environment; its value is the environment's label in the server's host name.
 */
enum class ServerEnv(val value: String) {
    ENVIRONMENT_TEST("test"), ENVIRONMENT_STAGING("staging"), ENVIRONMENT_UAT("uat"), ENVIRONMENT_LIVE("live");
}
