package app.data;

import app.result.JsonModel;

import o9.c;

/**
 * The constructor is private, so every instance in this code comes from
 * UserSessionBuilder.build().
 */
public class UserSession extends JsonModel {

    @c("userid")
    public final String userId;
    @c("accountType")
    public final int accountType;
    @c("username")
    public final String username;
    @c("shopee_token")
    public final String token;
    @c("shopid")
    public final String shopId;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * sessions already built.
     */
    private UserSession(UserSessionBuilder builder) {
        this.userId = builder.userId;
        this.accountType = builder.accountType;
        this.username = builder.username;
        this.token = builder.token;
        this.shopId = builder.shopId;
    }

    public static final class UserSessionBuilder {
        private String userId;
        /**
         * Stays 0 unless setAccountType is called.
         */
        private int accountType;
        private String username;
        private String token;
        /**
         * No setter assigns this, so built sessions carry null here.
         */
        private String shopId;

        public UserSessionBuilder() {
        }

        public UserSessionBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserSessionBuilder setAccountType(int accountType) {
            this.accountType = accountType;
            return this;
        }

        public UserSessionBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public UserSessionBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public UserSession build() {
            return new UserSession(this);
        }
    }
}
