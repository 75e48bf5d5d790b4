/*
 * Callbacks a registration flow uses to toggle loading and report success or an error code.
 */
package app.register;

public interface RegisterView {
    void showLoading();
    void hideLoading();
    void onRegisterSuccess(String username);
    void onRegisterFailed(int err_code);
}
