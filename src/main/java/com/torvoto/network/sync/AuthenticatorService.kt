/*
 * Binds clients to one Authenticator, created lazily on the first bind and reused for later ones.
 */
package com.torvoto.network.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder

public class AuthenticatorService : Service() {
    val authenticator by lazy { Authenticator(this) }
    override fun onBind(intent: Intent?): IBinder? {
        return authenticator.getIBinder()
    }
}
