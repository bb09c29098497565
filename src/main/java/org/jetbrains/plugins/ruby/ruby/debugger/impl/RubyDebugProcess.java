package org.jetbrains.plugins.ruby.ruby.debugger.impl;

import com.intellij.execution.process.ProcessAdapter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebuggerManager;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XStackFrame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.console.RubyConsoleProcessHandler;
import org.jetbrains.plugins.ruby.console.debugger.RubyDebuggerConsole;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;

/**
 * The debug session of a script run by the SDK's rdebug-ide, which tells on the script's output
 * where it listens. A request is one line, code in it escaped; the answer is one line: "OFFSET
 * PATH" where the script stopped, at the start and for "cont"; the value for "eval CODE";
 * "INCOMPLETE INDENT PROMPT" for "info CODE".
 */
public class RubyDebugProcess extends XDebugProcess {
  private static final Pattern LISTENS = Pattern.compile("listens on (\\S+):(\\d+)");

  private final RubyConsoleProcessHandler processHandler;
  private final RubyDebuggerEvaluator evaluator = new RubyDebuggerEvaluator(this);
  private PrintWriter out;
  private BufferedReader in;

  private RubyDebugProcess(@NotNull XDebugSession session, @NotNull RubyConsoleProcessHandler processHandler) {
    super(session);
    this.processHandler = processHandler;
    processHandler.addProcessListener(new DebugSessionController());
    processHandler.setConsole(RubyDebuggerConsole.open(this));
  }

  @NotNull
  public static String getDebuggerScript(@NotNull Sdk sdk) {
    return RubySdkType.getBinPath(sdk) + "/rdebug-ide";
  }

  @NotNull
  public static ProcessHandler start(@NotNull ExecutionEnvironment environment, @NotNull Process process, @NotNull String commandLine) {
    final RubyConsoleProcessHandler processHandler = new RubyConsoleProcessHandler(process, commandLine);
    XDebuggerManager.getInstance(environment.getProject()).startSession(environment, session -> new RubyDebugProcess(session, processHandler));
    return processHandler;
  }

  @NotNull
  public ProcessHandler getProcessHandler() {
    return processHandler;
  }

  public XDebuggerEvaluator getEvaluator() {
    return evaluator;
  }

  @Override
  public void resume() {
    ApplicationManager.getApplication().executeOnPooledThread(() -> stopped(request("cont", "")));
  }

  @Nullable
  synchronized String request(@NotNull String command, @NotNull String code) {
    out.println(command + " " + code.replace("\\", "\\\\").replace("\n", "\\n"));
    try {
      return in.readLine();
    }
    catch (IOException e) {
      return null;
    }
  }

  private void stopped(@Nullable String place) {
    if (place == null) return;
    final String[] offsetAndPath = place.split(" ", 2);
    final XSourcePosition position = XDebuggerUtil.getInstance().createPositionByOffset(
      LocalFileSystem.getInstance().findFileByPath(offsetAndPath[1]), Integer.parseInt(offsetAndPath[0]));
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

  /**
   * Connects to the debugger when the script's output tells where it listens.
   */
  public class DebugSessionController extends ProcessAdapter {
    @Override
    public void onTextAvailable(ProcessEvent event, Key outputType) {
      final Matcher matcher = LISTENS.matcher(event.getText());
      if (!matcher.find()) return;
      ApplicationManager.getApplication().executeOnPooledThread(() -> {
        try {
          final Socket socket = new Socket(matcher.group(1), Integer.parseInt(matcher.group(2)));
          in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
          out = new PrintWriter(socket.getOutputStream(), true);
          stopped(in.readLine());
        }
        catch (IOException e) {
          processHandler.destroyProcess();
        }
      });
    }
  }
}
