/*
 * Wraps a map so that it can go into an Intent. The map held inside must also be serializable,
 * which HashMap is but not every Map is.
 */
package com.fenvenor.instalment.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the ticket selection (list position -> selected) between the order and ticket screens
 * as an Intent extra.
 */
public class IsSelectedMap implements Serializable {

    private static final long serialVersionUID = 1L;
    private Map<Integer, Boolean> map;

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
    }
}
