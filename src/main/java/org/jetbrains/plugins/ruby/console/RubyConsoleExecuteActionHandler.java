/*
 * Evaluates expressions typed into the Ruby debugger console against the current stack frame and
 * prints the results. runExecuteAction first asks the debugger evaluator whether the typed text is
 * complete. Incomplete input stays in the editor, gets a continuation prompt with the reported
 * indent and a new line; complete input goes to the base handler, which calls execute. execute
 * wraps the text in an inspect call, evaluates it on a pooled thread and prints "=> " plus the
 * result. Debugger calls run on pooled threads under the busy prompt, while prompt and console
 * updates go through invokeLater.
 */
package org.jetbrains.plugins.ruby.console;

import com.intellij.execution.console.BaseConsoleExecuteActionHandler;
import com.intellij.execution.console.ConsoleHistoryController;
import com.intellij.execution.console.LanguageConsoleView;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Caret;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.keymap.KeymapUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.ToolWindowId;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.util.DocumentUtil;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XStackFrame;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.debugger.impl.RubyDebugProcess;
import org.jetbrains.plugins.ruby.ruby.debugger.impl.RubyDebuggerEvaluator;
import org.rubyforge.debugcommons.model.ExpressionInfo;

public class RubyConsoleExecuteActionHandler extends BaseConsoleExecuteActionHandler {

  /**
   * Notifications from this handler show on the Debug tool window.
   */
  private static final NotificationGroup notificationGroup = NotificationGroup.toolWindowGroup("Debugger console", ToolWindowId.DEBUG, false);

  private static final String mainPrompt = ">";
  private static final String incompletePrompt = "*";
  /**
   * The busy prompt is shown on its own, without the indent prefix that setPrompt adds to the
   * other prompts.
   */
  private static final String busyPrompt = "..";

  @NotNull
  private final RubyLanguageConsole console;

  @Nullable
  private ProcessHandler processHandler;

  @NotNull
  private RubyDebugProcess debugProcess;

  @NotNull
  private Project project;

  /**
   * Set once the history-navigation hint has been printed, so the hint appears at most once per
   * handler.
   */
  private boolean hintShown = false;

  /**
   * Indent that the evaluator reports for an unfinished expression. It prefixes the prompt, so 2
   * with "*" gives "2*", and it is reset to 0 when complete input runs.
   */
  int indent = 0;

  public RubyConsoleExecuteActionHandler(@NotNull RubyLanguageConsole view, @NotNull RubyDebugProcess process) {
    super(true);

    console = view;
    debugProcess = process;

    project = view.getProject();

    // Sets the first prompt later on the UI thread, after the constructor returns.
    ApplicationManager.getApplication().invokeLater(new Runnable() {
      public void run() {
        setPrompt(mainPrompt);
      }
    }
    );
  }

  public void setProcessHandler(@Nullable final ProcessHandler processHandler) {
    this.processHandler = processHandler;
  }

  public boolean isProcessTerminated() {
    // A handler with no process attached counts as terminated.
    return processHandler == null || processHandler.isProcessTerminated();
  }

  @Override
  public void execute(@NotNull final String text, @NotNull final LanguageConsoleView consoleView) {

    // The busy prompt stays until showResult restores the main prompt.
    showBusyPrompt();

    ApplicationManager.getApplication().executeOnPooledThread(new Runnable() {
      public void run() {
        XStackFrame stackFrame = debugProcess.getSession().getCurrentStackFrame();
        // With no current frame nothing can be evaluated; showResult(null) only restores the
        // prompt and prints nothing.
        if (stackFrame == null) {
          showResult(null);
          return;
        }

        // For example, typed "a + 1" is evaluated as "(a + 1).inspect", so the result comes back
        // in Ruby's inspect form.
        String result = RubyDebuggerEvaluator.evaluateExpression(stackFrame, getInspectionText(text));

        showResult(result);
      }
    }
    );
  }


  private void showResult(final @Nullable String result) {

    // execute and runExecuteAction call this from pooled threads, so all console updates are moved
    // to the UI thread.
    ApplicationManager.getApplication().invokeLater(new Runnable() {
      public void run() {
        recoverConsole(mainPrompt);

        if (result != null) printResult(result + "\n");
        ConsoleHistoryController controller = ConsoleHistoryController.getController(getConsole());
        // The hint needs stored history, the first true answer of shouldShowHistoryHint, and at
        // least one shortcut for both previous and next; the first shortcut of each is shown.
        if (controller != null && controller.hasHistory() && shouldShowHistoryHint()) {
          Shortcut[] prevShortcuts = controller.getHistoryPrev().getShortcutSet().getShortcuts();
          Shortcut[] nextShortcuts = controller.getHistoryNext().getShortcutSet().getShortcuts();
          if (prevShortcuts.length > 0 && nextShortcuts.length > 0) {
            String prevShortcut = KeymapUtil.getShortcutText(prevShortcuts[0]);
            String nextShortcut = KeymapUtil.getShortcutText(nextShortcuts[0]);
            printWindowInfo(RBundle.message("debugger.console.history.traverse.hint", prevShortcut, nextShortcut),
                            NotificationType.INFORMATION);
          }
        }


      }
    }
    );
  }

  /**
   * Returns true exactly once: the first call sets hintShown and yields true, and every later call
   * yields false.
   */
  final boolean shouldShowHistoryHint() {
    return hintShown ?
           false :
           (hintShown = true);
  }

  final void printResult(final String result) {
    // A result from showResult already ends in a newline, so output such as "=> 3" is followed by
    // two line breaks.
    console.print("=> " + result + "\n", ConsoleViewContentType.NORMAL_OUTPUT);
  }

  public void runExecuteAction(@NotNull final LanguageConsoleView consoleView) {

    showBusyPrompt();

    final Document document = consoleView.getEditorDocument();

    final String command = document.getText();

    // Blank or whitespace-only input is never sent to the debugger; the prompt switches to the
    // continuation prompt instead.
    if (StringUtil.isEmptyOrSpaces(command)) {
      recoverConsole(incompletePrompt);
      return;
    }

    ApplicationManager.getApplication().executeOnPooledThread(new Runnable() {
      public void run() {
        // When no frame is available, a warning goes to the status bar and to a notification, and
        // the main prompt returns without running the input.
        if (debugProcess.getSession().getCurrentStackFrame() == null) {
          ApplicationManager.getApplication().invokeLater(new Runnable() {
            public void run() {
              printWindowInfo(RBundle.message("debugger.console.no.stack.frame.available"), NotificationType.WARNING);
              recoverConsole(mainPrompt);
            }
          });
          return;
        }


        XDebuggerEvaluator evaluator = debugProcess.getEvaluator();

        // Without an evaluator the busy prompt is cleared through showResult(null), and the input
        // stays unexecuted in the editor.
        if (evaluator == null) {
          showResult(null);
          return;
        }

        // The evaluator returned here must be a RubyDebuggerEvaluator, or the cast fails.
        ExpressionInfo info = ((RubyDebuggerEvaluator)evaluator).getExpressionInfo(command);
        processCalculatedExpressionInfo(info, consoleView);
      }
    }
    );

  }

  private void processCalculatedExpressionInfo(@Nullable final ExpressionInfo info, @NotNull final LanguageConsoleView consoleView) {
    ApplicationManager.getApplication().invokeLater(new Runnable() {
      public void run() {
        // A null info counts as complete input and goes on to execution.
        if (info != null && info.isIncomplete()) {
          indent = info.getIndent();
          if (info.getPromptType() != null) recoverConsole(info.getPromptType());
          else recoverConsole(incompletePrompt);
          // Unfinished input is not run: a newline is inserted at the caret, so the user keeps
          // typing the same expression.
          addNewline(consoleView);
        } else {
          indent = 0;
          recoverConsole(mainPrompt);
          // Hands the whole editor text to the base handler, which calls execute with it.
          RubyConsoleExecuteActionHandler.super.runExecuteAction(consoleView);
        }
      }
    }
    );
  }

  private void showBusyPrompt() {
    setPrompt(busyPrompt);
  }

  /**
   * Ends the busy state; the prompt passed in, main or continuation, picks the next state.
   */
  final void recoverConsole(@NotNull String prompt) {
    setPrompt(prompt);
  }

  private void setPrompt(@NotNull String prompt) {
    if (busyPrompt.equals(prompt)) {
      getConsole().setPrompt(busyPrompt);
    } else {
      getConsole().setPrompt(indent + prompt);
    }
  }

  private void printWindowInfo(@NotNull final String text, @NotNull final NotificationType notificationType) {

    // Shows the text in the status bar of the IDE frame for the console's project and also sends
    // it as a notification to the project.
    StatusBar statusBar = WindowManager.getInstance().getIdeFrame(getConsole().getProject()).getStatusBar();
    statusBar.setInfo(text);

    Notification notification = notificationGroup.createNotification(text, notificationType);
    notification.notify(project);
  }

  final RubyLanguageConsole getConsole() {
    return console;
  }

  @NotNull
  private static String getInspectionText(final String text) {
    // The parentheses keep all the text as one receiver: "1 + 2" becomes "(1 + 2).inspect" rather
    // than "1 + 2.inspect".
    return new StringBuilder("(").append(text).append(").inspect").toString();
  }

  private static void addNewline(@NotNull final LanguageConsoleView console) {
    // Runs as an undo-transparent write, so the inserted newline is not a separate undo step. The
    // caret moves past the new line break, and the code style re-indents that line.
    DocumentUtil.writeInRunUndoTransparentAction(new Runnable() {
      public void run() {
        final Document document = console.getEditorDocument();
        Caret currentCaret = console.getConsoleEditor().getCaretModel().getCurrentCaret();
        document.insertString(currentCaret.getOffset(), "\n");
        console.getConsoleEditor().getCaretModel().moveToOffset(currentCaret.getOffset() + 1);
        CodeStyleManager.getInstance(console.getProject()).adjustLineIndent(document, currentCaret.getOffset());
      }
    }
    );
  }
}
