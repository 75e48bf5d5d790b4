package app.delivery.core.domain.social;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.domain.account.LoginRequest;
import app.login.model.ApiResult;
import io.reactivex.Single;

/**
 * The login through a social account: its token ({@code input}) for a nonce, then the app's token
 * login. Social type 2 is Google; token type 1 is an id token, 2 a server auth code.
 */
public class GoogleLoginRequest extends LoginRequest {

    public static final String SOCIAL_PATH = "api/driver/login/social";

    public int socialType = 2;
    public int tokenType = 2;

    public Single<ApiResult<?>> login() {
        Map<String, String> fields = new HashMap<>();
        fields.put("social_type", String.valueOf(socialType));
        fields.put("token_type", String.valueOf(tokenType));
        fields.put("token", input == null ? "" : input);
        return loginWith(SOCIAL_PATH, fields);
    }
}
