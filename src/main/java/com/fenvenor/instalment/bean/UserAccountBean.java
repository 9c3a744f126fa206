/*
 * Maps the account info reply: heads with the status, and body.data with the login name and phone,
 * the bound card, the password states, the real-name details, the ID photo state, the usable
 * credit and the authorization flag. Only isPayPassword has a setter, so it is the one field the
 * client can change after reading.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the account info: phone, bound card, password and real-name states, ID upload state
 * and usable credit.
 */
public class UserAccountBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            private String mobilePhone;
            private String loginName;
            private boolean isBindCard;
            private String cardType;
            // shown as is beside the card type, e.g. the last four digits
            private String bankCardCode;
            private boolean isPassword;
            /**
             * This flag is separate from isPassword, and it is the only field with a setter.
             */
            private boolean isPayPassword;
            private boolean isRealnameApprove;
            private String realname;
            private String idCard;
            // ID photo state: 1 uploaded, 2 checked; 0 and 3 mean not yet uploaded
            private int isUploadId;
            // usable credit, in cents
            private int usable;
            // Zhima credit authorized
            private boolean authorization;

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getLoginName() {
                return loginName;
            }

            /**
             * The getter is named isIsBindCard after the isBindCard field; the other boolean
             * getters here follow the same pattern.
             */
            public boolean isIsBindCard() {
                return isBindCard;
            }

            public String getCardType() {
                return cardType;
            }

            public String getBankCardCode() {
                return bankCardCode;
            }

            public boolean isIsPassword() {
                return isPassword;
            }

            public boolean isIsPayPassword() {
                return isPayPassword;
            }

            /**
             * Changes only this object and sends nothing anywhere.
             */
            public void setIsPayPassword(boolean isPayPassword) {
                this.isPayPassword = isPayPassword;
            }

            public boolean isIsRealnameApprove() {
                return isRealnameApprove;
            }

            public String getRealname() {
                return realname;
            }

            public String getIdCard() {
                return idCard;
            }

            /**
             * Returns the raw state. For example, 3 means not yet uploaded even though it is not
             * 0, so test for 1 or 2 rather than for non-zero.
             */
            public int getIsUploadId() {
                return isUploadId;
            }

            /**
             * The credit is in cents, so 500000 is 5000.00.
             */
            public int getUsable() {
                return usable;
            }

            public boolean isAuthorization() {
                return authorization;
            }
        }
    }
}
