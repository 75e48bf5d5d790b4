package app.login

/**
 * What JS passes to GALogin's showLoginScreen (a JSON object); nothing reads a field of it, it is
 * handed on to the login screen's launcher as it came.
 */
class LoginParams
