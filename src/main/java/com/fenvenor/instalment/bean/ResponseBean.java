/*
 * It has no body field, so only the status can be read.
 */
package com.fenvenor.instalment.bean;

/**
 * A reply whose body is not read.
 */
public class ResponseBean {

    private Heads heads;

    public Heads getHeads() {
        return heads;
    }
}
