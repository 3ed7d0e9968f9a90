/*
 * Mutable box for one boolean, false until set, with a plain getter and setter.
 */
package com.talvario.sdk;

class BooleanHolder {
    public BooleanHolder() {

    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    private boolean value = false;
}
