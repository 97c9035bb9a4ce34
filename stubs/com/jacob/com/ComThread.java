package com.jacob.com;

/**
 * Stand-in for jacob's {@code com.jacob.com.ComThread} (COM apartment set-up per thread), test
 * classpath only: the stand-in host needs no COM apartment, so both calls have nothing to do.
 */
public abstract class ComThread {

    public static synchronized void InitSTA() {
    }

    public static synchronized void Release() {
    }
}
