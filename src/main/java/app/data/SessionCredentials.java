/*
 * Carries a signed-in session's token and account identifiers as a JSON model whose keys are given
 * by the SerializedName annotations. Code builds an instance through the fluent builder, which
 * copies the builder's fields into final fields in one step. After that the values cannot change.
 */
package app.data;

import app.result.JsonModel;

import com.google.gson.annotations.SerializedName;

public class SessionCredentials extends JsonModel {

    @SerializedName("shopee_token")
    public final String token;
    @SerializedName("userid")
    public final String userId;
    @SerializedName("shopid")
    public final String shopId;
    @SerializedName("username")
    public final String username;
    @SerializedName("id")
    public final String id;

    /**
     * Private, so building goes through CredentialsBuilder or through reflective JSON
     * deserialization. Fields the builder never set stay null.
     */
    private SessionCredentials(CredentialsBuilder builder) {
        this.token = builder.token;
        this.userId = builder.userId;
        this.shopId = builder.shopId;
        this.username = builder.username;
        this.id = builder.id;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public static final class CredentialsBuilder {

        /**
         * The builder's fields are public. A value with no setter, such as shopId, can only be
         * supplied by assigning the field directly before build.
         */
        public String token;
        public String userId;
        public String shopId;
        public String username;
        public String id;

        public CredentialsBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public CredentialsBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public CredentialsBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public CredentialsBuilder setUsername(String username) {
            this.username = username;
            return this;
        }


        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public SessionCredentials build() {
            return new SessionCredentials(this);
        }
    }
}
