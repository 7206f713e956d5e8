package accounts2

/**
 * The answer of the login check.
 */
class UserStatus(val account: Account)
