/*
 * Runs each submitted task on its own newly started thread.
 */
package com.cyvafen.fision.database;

import java.util.concurrent.Executor;

public class MyExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        new Thread(command).start();
    }
}
