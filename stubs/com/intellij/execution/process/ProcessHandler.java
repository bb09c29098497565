// Stand-in for the host IDE's ProcessHandler: tells its listeners of the output and waits for the end.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class ProcessHandler extends UserDataHolderBase {
  private final List<ProcessListener> listeners = new CopyOnWriteArrayList<ProcessListener>();
  private final CountDownLatch terminated = new CountDownLatch(1);
  private volatile Integer exitCode;

  public void addProcessListener(ProcessListener listener) {
    listeners.add(listener);
  }

  public abstract void startNotify();

  public void notifyTextAvailable(String text, Key outputType) {
    for (ProcessListener listener : listeners) listener.onTextAvailable(new ProcessEvent(this, text), outputType);
  }

  /**
   * Records the code and releases waiters but tells no listener, unlike the host, which sends
   * processTerminated events.
   */
  protected void notifyProcessTerminated(int exitCode) {
    this.exitCode = exitCode;
    terminated.countDown();
  }

  public void destroyProcess() {
    if (!isProcessTerminated()) destroyProcessImpl();
  }

  public boolean isProcessTerminated() {
    return terminated.getCount() == 0;
  }

  public Integer getExitCode() {
    return exitCode;
  }

  public boolean waitFor() {
    return waitFor(Long.MAX_VALUE);
  }

  public boolean waitFor(long timeoutInMilliseconds) {
    try {
      return terminated.await(timeoutInMilliseconds, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e) {
      return false;
    }
  }

  protected abstract void destroyProcessImpl();

  public abstract OutputStream getProcessInput();
}
