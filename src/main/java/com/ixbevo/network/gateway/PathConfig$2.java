package com.ixbevo.network.gateway;

import java.util.HashSet;

/**
 * Every entry before the AccountApi paths also appears in PathConfig$1; the six AccountApi paths
 * appear only here. Entries are compared as exact strings, so the "/renreren/v0" prefix must match
 * character for character when a path is looked up.
 */
public class PathConfig$2 extends HashSet<String> {
    public PathConfig$2() {
        add("/user/v1/app/login");
        add("/user/v1/app/login/otp/get");
        add("/user/v1/spw/login");
        add("/user/v1/spw/login/precheck");
        add("/user/v1/app/token/refresh");
        add("/user/v1/spw/token/refresh");

        add("/base/v1/pull_app_security_config");
        add("/base/v1/exchange_data");
        add("/user/v1/terms/latest/get");
        add("/base/v1/captcha/phone/gen");
        add("/base/v1/captcha/phone/verify");
        add("/base/v1/alloc");
        add("/user/v1/spw/version/report");

        add("/renreren.base.account.api.AccountApi/ReportUserSppVersion");
        add("/renreren/v0/renreren.base.account.api.AccountApi/GetCaptchaOPEN");
        add("/renreren/v0/renreren.base.account.api.AccountApi/RefreshTokenOPEN");
        add("/renreren/v0/renreren.base.account.api.AccountApi/GetLoginOtpOPEN");
        add("/renreren/v0/renreren.base.account.api.AccountApi/LoginOPEN");
        add("/renreren/v0/renreren.base.account.api.AccountApi/GetLatestUserTermsOPEN");
    }
}
