package app.kpi2

/** Data of a newly signed-up user that is stored as a local user (see CheckoutService.submitCheckout). */
interface SelectAccountTypeViewModel {
    /**
     * All four are non-null, so a stored local user always has names, an e-mail and a password.
     */
    val firstName: String
    val lastName: String
    val email: String
    val password: String
}
