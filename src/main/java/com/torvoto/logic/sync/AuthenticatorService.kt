/*
 * Bound service that hands the account framework the authenticator's binder, creating the
 * Authenticator lazily on first access.
 */
package com.torvoto.logic.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticatorService :Service(){
    private val authenticatorLazy:Lazy<Authenticator> = lazy { Authenticator(this) }

    override fun onBind(intent: Intent?): IBinder? {
        return authenticator.iBinder
    }

    val authenticator:Authenticator
    get() = authenticatorLazy.value
}
