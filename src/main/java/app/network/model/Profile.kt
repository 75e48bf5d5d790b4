/*
 * Plain model that holds an account id and a username.
 */
package app.network.model

data class Profile(
    var id: String,
    var username: String,
)
