/*
 * Builds a fixed set of gateway API path strings by adding each literal in the constructor,
 * grouped by the leading service segment: user, kyc, base, wallet, merchant_wallet and message. As
 * a HashSet it answers contains by exact string equality, so a looked-up path must match every
 * character, including the leading slash, and must carry no trailing slash or query string. Adding
 * a duplicate would be silently ignored. The set has no order and stays mutable after
 * construction, so any code holding it can add or remove entries.
 */
package com.ixbevo.network.gateway;

import java.util.HashSet;

public class PathConfig$1 extends HashSet<String> {
    public PathConfig$1() {
        // User-service paths covering login, token refresh, devices, addresses, email, terms, PIN
        // and biometric settings.
        add("/user/v1/app/login/otp/get");
        add("/user/v1/app/login");
        add("/user/v1/spw/login");
        add("/user/v1/spw/login/precheck");
        add("/user/v1/web/login");
        add("/user/v1/app/logout");
        add("/user/v1/app/token/refresh");
        add("/user/v1/spw/token/refresh");
        add("/user/v1/device/list");
        add("/user/v1/oauth2/app_info/get");
        add("/user/v1/oauth2/authorize");
        add("/user/v1/mepage/info/get");
        add("/user/v1/device/remove");
        add("/user/v1/device/set");
        add("/user/v1/shopee-login-token/get");
        add("/user/v1/language/set");
        add("/user/v1/notification-config/get");
        add("/user/v1/pending-guide-processes/get");
        add("/user/v1/user-pending-guide-processes/get");
        add("/user/v1/address/config/get");
        add("/user/v1/address/list");
        add("/user/v1/address/add");
        add("/user/v1/address/remove");
        add("/user/v1/address/update");
        add("/user/v1/email/set");
        add("/user/v1/verify-email/send");
        add("/user/v1/email/verify");
        add("/user/v1/terms/latest/get");
        add("/user/v1/terms/to-be-confirmed/get");
        add("/user/v1/terms/consent-status/update");
        add("/user/v1/avatar/upload/presigned-url/get");
        add("/user/v1/pin/set");
        add("/user/v1/pin/change/pre-check");
        add("/user/v1/pin/change");
        add("/user/v1/pin/forget/init");
        add("/user/v1/pin/forget/verify");
        add("/user/v1/pin/forget/set");
        add("/user/v1/pin/auth/precheck");
        add("/user/v1/pin/auth");
        add("/user/v1/pin/strength-check");
        add("/user/v1/bio/open");
        add("/user/v1/bio/close");
        add("/user/v1/auth-method/get");
        add("/user/v1/auth-scenario-config/get");
        add("/user/v1/batch/get-user-info-by-phone");
        add("/user/v1/app/force_upgrade/check");

        // Paths for liveness control, result reporting, photo collection and presigned URLs.
        add("/kyc/v1/liveness/ctrl-info/get");
        add("/kyc/v1/liveness/result/report");
        add("/kyc/v1/liveness/photos/collect");
        add("/kyc/v1/presigned-url/get");

        // Base paths for OTP, captcha, data exchange and security config; each is matched exactly
        // as written here.
        add("/base/v1/otp/send");
        add("/base/v1/otp/verify");
        add("/base/v1/otp/verifytoken");
        add("/base/v1/captcha/gen");
        add("/base/v1/captcha/verify");
        add("/base/v1/captcha/phone/gen");
        add("/base/v1/captcha/phone/verify");
        add("/base/v1/demo/sevicea");
        add("/base/v1/exchange_data");
        add("/base/v1/alloc");
        add("/base/v1/pull_app_security_config");

        // Wallet paths for transfers, top-ups, remittance and withdrawals. Both withdraw and
        // withdrawal forms appear, and each matches only its own spelling.
        add("/wallet/v1/order/detail");
        add("/wallet/v1/transfer/balance");
        add("/wallet/v1/transfer/precheck");
        add("/wallet/v1/transfer/recent_contact/list");
        add("/wallet/v1/transfer/validate_amount");
        add("/wallet/v1/transfer/validate_receiver");
        add("/wallet/v1/transfer/ticket/create");
        add("/wallet/v1/transfer/order/create");
        add("/wallet/v1/transfer/order/get");
        add("/wallet/v1/transfer/virtual_card/list");
        add("/wallet/v1/transfer/virtual_card/category/list");
        add("/wallet/v1/transfer/promotion/query");
        add("/wallet/v1/transfer/recent_recipient/list");
        add("/wallet/v1/topup/eligibility_check");
        add("/wallet/v1/auto_topup/setting/get");
        add("/wallet/v1/auto_topup/setting/set");
        add("/wallet/v1/topup/amount_options");
        add("/wallet/v1/topup/option_page_info_with_precheck");
        add("/wallet/v1/topup/ticket/create");
        add("/wallet/v1/topup/order/create");
        add("/wallet/v1/topup/cancel/eligibility_check");
        add("/wallet/v1/topup/cancel");
        add("/wallet/v1/auto_topup/channel/get");
        add("/wallet/v1/remittance/ticket/create");
        add("/wallet/v1/remittance/order/create");
        add("/wallet/v1/withdraw/ticket/create");
        add("/wallet/v1/withdraw/order/create");
        add("/wallet/v1/remittance/eligibility/check");
        add("/wallet/v1/remittance/order/update_offline");
        add("/wallet/v1/remittance/order/check");
        add("/wallet/v1/withdrawal/eligibility/check");

        // A single merchant_wallet entry; any other path under that prefix is absent and will not
        // match.
        add("/merchant_wallet/v1/transfer/recent_contact/list");

        add("/message/v1/pushtoken/set");
        // This user path is listed after the message entry rather than with the other user paths,
        // which has no effect because a HashSet keeps no order.
        add("/user/v1/spw/version/report");
    }
}
