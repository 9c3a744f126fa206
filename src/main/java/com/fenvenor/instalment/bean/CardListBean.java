/*
 * Parsed list of the user's bound cards. Each holds a bank name, card code, logo url and
 * background colour. Data is Serializable so that one card can be passed in an Intent.
 */
package com.fenvenor.instalment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the user's bound bank cards.
 */
public class CardListBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        /**
         * One bound card. Passed to MyCardsActivity as an Intent extra, so it is Serializable.
         */
        public static class Data implements Serializable {

            /**
             * Fixed at 1, so serialization does not derive an id from the class shape.
             */
            private static final long serialVersionUID = 1L;
            private String bankName;
            /**
             * Held as text, so it is shown exactly as received rather than as a number.
             */
            private String bankCardCode;
            // logo image url
            private String bankLogo;
            // card background colour, e.g. "#3F7FD0"
            private String color;

            public String getBankName() {
                return bankName;
            }

            public String getBankCardCode() {
                return bankCardCode;
            }

            public String getBankLogo() {
                return bankLogo;
            }

            public String getColor() {
                return color;
            }
        }
    }
}
