/*
 * Wraps the reply of the payment calls: heads with the status, and a body with the signed order
 * string and the result text. Both are read-only and null when the reply leaves them out.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the payment calls: sign is the signed Alipay order string, result the server's
 * payment result text.
 */
public class PayBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String sign;
        private String result;

        public String getSign() {
            return sign;
        }

        public String getResult() {
            return result;
        }
    }
}
