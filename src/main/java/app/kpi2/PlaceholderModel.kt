package app.kpi2

/**
 * A signed-up account, stored as the local user by CheckoutService.submitCheckout, which joins
 * firstName and lastName with a space into the Authorization value and takes email and password
 * as the refresh token and the account's e-mail: so they hold the token type, the access token,
 * the refresh token and the e-mail.
 */
class PlaceholderModel(
    override val firstName: String,
    override val lastName: String,
    override val email: String,
    override val password: String,
) : SelectAccountTypeViewModel
