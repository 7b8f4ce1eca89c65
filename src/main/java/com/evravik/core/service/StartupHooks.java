/*
 * Runs registered startup Runnables in insertion order; a hook that calls add during run changes
 * the list mid-loop and breaks the iteration.
 */
package com.evravik.core.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用初始化时依次执行的任务
 */
public class StartupHooks {
    private static final List<Runnable> hooks = new ArrayList<Runnable>();

    public static synchronized void add(Runnable hook) {
        hooks.add(hook);
    }

    public static synchronized void run() {
        for (Runnable hook : hooks) {
            hook.run();
        }
    }
}
