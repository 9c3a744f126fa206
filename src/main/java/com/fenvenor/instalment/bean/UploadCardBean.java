/*
 * Read-only reply of the ID photo upload. isSuccess is a String, not a boolean, so it is shown as
 * text rather than tested.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the ID photo upload: isSuccess is the text to show the user.
 */
public class UploadCardBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String isSuccess;

        public String getIsSuccess() {
            return isSuccess;
        }
    }
}
