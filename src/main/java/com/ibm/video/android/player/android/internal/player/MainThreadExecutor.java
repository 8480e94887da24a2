/*
 * Runs each task on the Android main thread: inline when the caller is already on it, otherwise
 * posted to the main looper's queue.
 */
package com.ibm.video.android.player.android.internal.player;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
  private final Handler handler;

  private final Thread thread;

  public MainThreadExecutor() {
    final Looper mainLooper = Looper.getMainLooper();
    handler = new Handler(mainLooper);
    thread = mainLooper.getThread();
  }

  @Override
  public void execute(final Runnable runnable) {
    // Running inline skips a posting round-trip, so on the main thread the task has finished
    // before execute returns.
    if (thread == Thread.currentThread()) {
      runnable.run();
    } else {
      handler.post(runnable);
    }
  }
}
