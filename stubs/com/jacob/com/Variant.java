package com.jacob.com;

/**
 * Stand-in for jacob's {@code com.jacob.com.Variant} (a COM VARIANT value), test classpath only:
 * holds the Java value, and a Dispatch for the objects the stand-in COM host hands out.
 */
public class Variant {

    private final Object value;

    public Variant(boolean value) {
        this.value = value;
    }

    public Variant(int value) {
        this.value = value;
    }

    public Variant(Object value) {
        this.value = value;
    }

    public Dispatch toDispatch() {
        return (Dispatch) value;
    }
}
