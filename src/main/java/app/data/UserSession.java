/*
 * Models a user session's identifiers, account type and token as a JSON model whose keys are given
 * by the SerializedName annotations. Instances come from the nested builder, whose chained setters
 * fill private fields. build then copies those fields into the final fields of a new session.
 */
package app.data;

import app.result.JsonModel;

import com.google.gson.annotations.SerializedName;

public class UserSession extends JsonModel {

    @SerializedName("userid")
    public final String userId;
    @SerializedName("accountType")
    public final int accountType;
    @SerializedName("username")
    public final String username;
    @SerializedName("shopee_token")
    public final String token;
    @SerializedName("shopid")
    public final String shopId;

    /**
     * Copies the builder's values at this moment; later changes to the builder do not affect an
     * already built session.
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
         * A primitive int, so it defaults to 0 when setAccountType is never called, while the
         * String fields default to null.
         */
        private int accountType;
        private String username;
        private String token;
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
