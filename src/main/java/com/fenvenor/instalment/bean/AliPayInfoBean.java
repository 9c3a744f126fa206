/*
 * Carries a two-part result, a Heads part and a Body whose only content is one string; every part
 * is a plain get and set field with no checks, so each stays null until set.
 */
package com.fenvenor.instalment.bean;

public class AliPayInfoBean {

    private Body body;
    private Heads heads;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Heads getHeads() {
        return heads;
    }

    public void setHeads(Heads heads) {
        this.heads = heads;
    }

    public static class Body {
        // signed Alipay order string
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
