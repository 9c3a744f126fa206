/*
 * Read-only reply of the login, register and account calls: the status in heads and, in body, the
 * token string and the int userFlag.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the login, register and account calls: the session token, and userFlag 1 when an
 * SMS login has just created the account.
 */
public class UserBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String token;
        /**
         * Any value other than 1 means no new account was created.
         */
        private int userFlag;

        public String getToken() {
            return token;
        }

        public int getUserFlag() {
            return userFlag;
        }
    }
}
