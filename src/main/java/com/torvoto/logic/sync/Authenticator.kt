/*
 * Supplies the Android account framework with a placeholder authenticator that handles no real
 * credentials. confirmCredentials and addAccount return null without doing any work. Every other
 * operation throws UnsupportedOperationException, so any caller that reaches one of them fails
 * immediately.
 */
package com.torvoto.logic.sync

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

class Authenticator(context:Context) : AbstractAccountAuthenticator(context){
    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? {
        return null
    }

    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<out String>?, options: Bundle?): Bundle? {
        return null
    }

    /**
     * The methods from here down all throw, so nothing may request token labels, credential
     * updates, tokens, feature checks or property edits from this authenticator.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? {
        throw UnsupportedOperationException()
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? {
        throw UnsupportedOperationException()
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? {
        throw UnsupportedOperationException()
    }

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle? {
        throw UnsupportedOperationException()
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? {
        throw UnsupportedOperationException()
    }

}
