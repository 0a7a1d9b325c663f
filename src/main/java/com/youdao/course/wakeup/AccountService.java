/*
 * Supplies the authenticator the system binds to for this app's account type, so an account of
 * that type can exist for sync. onCreate builds one Authenticator per service instance and onBind
 * returns its binder. GetAccount pairs a fixed account name with the given type.
 */
package com.youdao.course.wakeup;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 同步账户的认证服务：账户只用来让系统定时同步唤醒应用，不保存密码，也不发令牌
 */
public class AccountService extends Service {

    private Authenticator mAuthenticator;

    /**
     * Each call makes a new Account; accounts with equal name and type compare equal, so building
     * it again gives the same account.
     */
    public static Account GetAccount(String accountType) {
        return new Account(AccountConstants.ACCOUNT_NAME, accountType);
    }

    @Override
    public void onCreate() {
        // Built in onCreate, so it exists before the system calls onBind.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    public static class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        /**
         * This method and getAuthToken, getAuthTokenLabel, updateCredentials and hasFeatures throw
         * UnsupportedOperationException to the caller.
         */
        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Returns no result Bundle, so an add request through the system gets neither an
            // account nor an Intent to continue with.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
                throws NetworkErrorException {
            // Returns null as well, so no credential confirmation result is given.
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
                throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
