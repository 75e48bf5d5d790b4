package com.dalveren.react.sdk.bridge.modules.app.userinfo;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;
import com.dalveren.sdk.modules.app.userinfo.UserInfoData;

/**
 * Provider for GAUserInfo module
 */
public interface IUserInfoModuleProvider {
    /**
     * Check whether user has logged in
     *
     * @param promise Returns a {@link SimpleResponse}
     */
    void isLoggedIn(@NonNull PromiseResolver<SimpleResponse> promise);

    /**
     * Check whether the logged-in user has a password
     *
     * @param promise Returns a {@link SimpleResponse}
     */
    void hasPassword(@NonNull final PromiseResolver<SimpleResponse> promise);

    /**
     * Get the logged-in user information stored in Host
     *
     * @param promise Returns a {@link UserInfoData}
     */
    void getUserSession(@NonNull PromiseResolver<UserInfoData> promise);
}
