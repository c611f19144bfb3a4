/*
 * Supplies a minimal account authenticator whose binder AuthenticatorService hands to the Android
 * account framework. Only addAccount and confirmCredentials answer, both with a null Bundle; every
 * other override throws UnsupportedOperationException, so token, label, credential-update and
 * feature requests fail.
 */
package com.torvoto.network.sync

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

public class Authenticator(context: Context) : AbstractAccountAuthenticator(context) {

    override fun getAuthTokenLabel(authTokenType: String?) : String? {
        throw UnsupportedOperationException()
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?) : Bundle? {
        throw UnsupportedOperationException()
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?) : Bundle? {
        throw UnsupportedOperationException()
    }

    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<out String>?, options: Bundle?) : Bundle? {
        // A null result means the reply is expected through the response object, which this code
        // never calls, so no account is added here.
        return null
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?) : Bundle? {
        // The same null result means no confirmation is reported back.
        return null
    }


    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?) : Bundle? {
        throw UnsupportedOperationException()
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?) : Bundle? {
        throw UnsupportedOperationException()
    }
}
