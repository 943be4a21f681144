package com.elmelix.cashpirate;

/** The type of LoginActivity's progressHelper field, which nothing sets. */
final class SignInProgressHelper {
}
