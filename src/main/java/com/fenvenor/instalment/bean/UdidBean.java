/*
 * Read-only reply of the device registration: the status in heads and the udid string in body,
 * which is null when the reply leaves it out.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the device registration: the device id the server gives this install.
 */
public class UdidBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String udid;

        public String getUdid() {
            return udid;
        }
    }
}
