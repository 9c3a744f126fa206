/*
 * A read-only status block shared by every reply type in this package; each of them holds one as
 * its heads field and exposes it through getHeads.
 */
package com.fenvenor.instalment.bean;

/**
 * The "heads" part of every server reply: code 200 is success; on failure message and errorMsg
 * hold the text to show.
 */
public class Heads {

    private int code;
    private String message;
    private String errorMsg;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
