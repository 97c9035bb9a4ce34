package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for jacob's {@code com.jacob.activeX.ActiveXComponent} (a COM program such as
 * "Word.Application" or "KWPS.Application"), test classpath only: keeps the properties set on it,
 * hands out a fresh document collection as "Documents", and ends on "Quit" (see Dispatch).
 */
public class ActiveXComponent extends Dispatch {

    /** Programs started and not yet ended by "Quit", as the processes a real COM server leaves */
    public static final AtomicInteger RUNNING = new AtomicInteger();

    private final Map<String, Variant> properties = new HashMap<>();

    public ActiveXComponent(String programId) {
        RUNNING.incrementAndGet();
    }

    public void setProperty(String name, Variant value) {
        properties.put(name, value);
    }

    public Variant getProperty(String name) {
        return "Documents".equals(name) ? new Variant(new Dispatch()) : properties.get(name);
    }

    public Variant invoke(String name, int arg) {
        return run(name, arg);
    }

    public Variant invoke(String name, Variant[] args) {
        return run(name, (Object[]) args);
    }

    @Override
    protected Variant run(String name, Object... args) {
        if ("Quit".equals(name)) {
            RUNNING.decrementAndGet();
        }
        return super.run(name, args);
    }
}
