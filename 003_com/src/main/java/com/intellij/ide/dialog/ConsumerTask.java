package com.intellij.ide.dialog;

import java.util.function.Consumer;

/** Hands a task to a consumer when run. */
class ConsumerTask implements Runnable {
  private final Consumer consumer;
  private final Runnable task;

  ConsumerTask(Consumer consumer, Runnable task) {
    this.consumer = consumer;
    this.task = task;
  }

  @Override
  public void run() {
    consumer.accept(task);
  }
}
