/*
 * start wraps the process in a console handler and starts a debug session, whose factory runs the
 * constructor. The constructor attaches a listener that watches output for the listening address.
 * Once the address appears, a pooled thread connects a socket and reports the first stop. request
 * is synchronized, so each command's reply line stays paired with it. resume and the connection
 * run off the calling thread because socket reads block.
 */
package org.jetbrains.plugins.ruby.ruby.debugger.impl;

import com.intellij.execution.process.*;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.xdebugger.*;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XStackFrame;

import java.io.*;
import java.net.Socket;
import java.util.regex.*;

import org.jetbrains.plugins.ruby.console.RubyConsoleProcessHandler;
import org.jetbrains.plugins.ruby.console.debugger.RubyDebuggerConsole;

/**
 * Debugs a script run by the SDK's rdebug-ide, which tells on its output where it listens. Each
 * request gets one line: "OFFSET PATH" of the stop, at the start and for "cont"; the value for
 * "eval CODE"; "INCOMPLETE INDENT PROMPT" for "info CODE".
 */
public class RubyDebugProcess extends XDebugProcess {
  private static final Pattern LISTENS = Pattern.compile("listens on (\\S+):(\\d+)");

  private final RubyConsoleProcessHandler processHandler;
  private final RubyDebuggerEvaluator evaluator = new RubyDebuggerEvaluator(this);
  /**
   * out and in are assigned when the socket connects; requests go through them after that.
   */
  private PrintWriter out;
  private BufferedReader in;

  private RubyDebugProcess(XDebugSession session, RubyConsoleProcessHandler processHandler) {
    super(session);
    this.processHandler = processHandler;
    processHandler.addProcessListener(new DebugSessionController());
    // Setting the debugger console here makes process output print to it from the session's start.
    processHandler.setConsole(RubyDebuggerConsole.open(this));
  }

  public static ProcessHandler start(ExecutionEnvironment environment, Process process, String commandLine) {
    final RubyConsoleProcessHandler processHandler = new RubyConsoleProcessHandler(process, commandLine);
    XDebuggerManager.getInstance(environment.getProject()).startSession(environment, session -> new RubyDebugProcess(session, processHandler));
    return processHandler;
  }

  public ProcessHandler getProcessHandler() {
    return processHandler;
  }

  public XDebuggerEvaluator getEvaluator() {
    return evaluator;
  }

  @Override
  public void resume() {
    // Runs on a pooled thread because request blocks until the debugger sends the next stop.
    ApplicationManager.getApplication().executeOnPooledThread(() -> stopped(request("cont", "")));
  }

  synchronized String request(String command, String code) {
    // Backslashes are doubled before newlines are replaced, so the backslash added for a newline
    // is not doubled again. Code c:\d is sent as c:\\d, and a line break becomes a backslash
    // followed by n.
    out.println(command + " " + code.replace("\\", "\\\\").replace("\n", "\\n"));
    try {
      // Reads exactly one reply line; holding the lock keeps another request from taking this
      // reply.
      return in.readLine();
    }
    catch (IOException e) {
      // A failed read gives null, which stopped and getExpressionInfo take as no answer.
      return null;
    }
  }

  private void stopped(String place) {
    // A null reply reports no position.
    if (place == null) return;
    // For example, "120 /src/a.rb" gives offset 120 and path /src/a.rb; the limit of 2 keeps any
    // spaces in the path.
    final String[] offsetAndPath = place.split(" ", 2);
    final XSourcePosition position = XDebuggerUtil.getInstance().createPositionByOffset(
      LocalFileSystem.getInstance().findFileByPath(offsetAndPath[1]), Integer.parseInt(offsetAndPath[0]));
    // The reported frame offers only the shared evaluator and the stop position.
    getSession().positionReached(new XStackFrame() {
      @Override
      public XDebuggerEvaluator getEvaluator() {
        return evaluator;
      }

      @Override
      public XSourcePosition getSourcePosition() {
        return position;
      }
    });
  }

  public class DebugSessionController extends ProcessAdapter {
    @Override
    public void onTextAvailable(ProcessEvent event, Key outputType) {
      // Each output chunk is checked on its own; chunks without the address are ignored.
      final Matcher matcher = LISTENS.matcher(event.getText());
      if (!matcher.find()) return;
      // The connection happens off the output-notification thread, since connecting and the first
      // readLine block.
      ApplicationManager.getApplication().executeOnPooledThread(() -> {
        try {
          final Socket socket = new Socket(matcher.group(1), Integer.parseInt(matcher.group(2)));
          in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
          out = new PrintWriter(socket.getOutputStream(), true);
          stopped(in.readLine());
        }
        catch (IOException e) {
          // If the connection or the first read fails, the debuggee is killed.
          processHandler.destroyProcess();
        }
      });
    }
  }
}
