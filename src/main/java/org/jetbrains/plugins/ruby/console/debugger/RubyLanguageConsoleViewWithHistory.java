/*
 * Provides a Ruby language console attached to a debug session. The constructor first sets up the
 * execute handler, the execute shortcut and a persisted input history. It then adds a session
 * listener. Whenever the debugger pauses or the frame changes, the listener sets the console's
 * context to the Ruby PSI element at the current source position, and it clears that context
 * before the session resumes. This lets code typed in the console resolve against the paused
 * location.
 */
package org.jetbrains.plugins.ruby.console.debugger;

import com.intellij.execution.console.ConsoleExecuteAction;
import com.intellij.execution.console.ConsoleHistoryController;
import com.intellij.execution.console.LanguageConsoleView;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.xdebugger.XDebugSessionAdapter;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XSourcePosition;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.console.RubyConsoleExecuteActionHandler;
import org.jetbrains.plugins.ruby.console.RubyLanguageConsole;
import org.jetbrains.plugins.ruby.ruby.debugger.impl.RubyDebugProcess;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

class RubyLanguageConsoleViewWithHistory extends RubyLanguageConsole {
    /**
     * Calls setUpConsole before adding the listener, so the history controller is installed on
     * this console before any context updates arrive.
     */
    public RubyLanguageConsoleViewWithHistory(final Project project, String title, @NotNull RubyDebugProcess debugProcess) {
        super(project, title);

        setUpConsole(debugProcess);
        addDebugSessionListenerToConsole(this, debugProcess);
    }

    @NotNull
    @Override
    public AnAction[] createConsoleActions() {
        // Looks up the controller that setUpConsole installed for this console, so that its
        // browse-history action is added after the inherited actions.
        final ConsoleHistoryController controller = ConsoleHistoryController.getController(this);

        return ArrayUtil.append(super.createConsoleActions(), controller.getBrowseHistory());
    }

    private void setUpConsole(final RubyDebugProcess debugProcess) {
        final RubyConsoleExecuteActionHandler actionHandler = new RubyConsoleExecuteActionHandler(this, debugProcess);

        // The condition lets input run only while the debugged process has not terminated.
        final ConsoleExecuteAction consoleExecuteAction = new ConsoleExecuteAction(
                this, actionHandler, new Condition<LanguageConsoleView>() {
                    @Override
                    public boolean value(LanguageConsoleView languageConsoleView) {
                        return !debugProcess.getProcessHandler().isProcessTerminated();
                    }
                });

        // Binds the execute action's own shortcut to the console editor, so pressing it while
        // typing sends the input to the handler.
        consoleExecuteAction.registerCustomShortcutSet(consoleExecuteAction.getShortcutSet(),
                this.getConsoleEditor().getComponent());

        // The history key is the project's presentable URL plus ":debug". For a project shown as
        // /work/app, the key is "/work/app:debug", which keeps debug-console history separate for
        // each project.
        final String path = getHistoryPersistenceId(getProject());

        final ConsoleHistoryController controller = new ConsoleHistoryController("rb", path, this);
        controller.install();

        // Loads saved entries only when history already exists, so a first session starts out
        // empty.
        if (controller.hasHistory()) {
            controller.loadHistory(path);
        }
    }

    private static String getHistoryPersistenceId(@NotNull Project project) {
        return project.getPresentableUrl() + ":debug";
    }

    private static void addDebugSessionListenerToConsole(
            @NotNull final RubyLanguageConsole languageConsole,
            @NotNull final RubyDebugProcess debugProcess) {

        final Project project = languageConsole.getProject();

        debugProcess.getSession().addSessionListener(new XDebugSessionAdapter() {
            @Override
            public void sessionPaused() {
                languageConsole.setContext(findCurrentPositionContextElement(project, debugProcess));
            }

            @Override
            public void stackFrameChanged() {
                languageConsole.setContext(findCurrentPositionContextElement(project, debugProcess));
            }

            @Override
            public void beforeSessionResume() {
                // Clears the context before resuming, because the paused position becomes stale
                // once execution continues.
                languageConsole.setContext(null);
            }
        });
    }

    @Nullable
    private static RPsiElement findCurrentPositionContextElement(
            @NotNull final Project project,
            @NotNull RubyDebugProcess debugProcess) {

        final XSourcePosition currentPosition = debugProcess.getSession().getCurrentPosition();
        // There is no position when the session is not stopped, so the console is left with no
        // context.
        if (currentPosition == null) {
            return null;
        }

        // Runs inside a read action because the listener callbacks reach the PSI tree, and PSI may
        // only be read under the application read lock.
        return ApplicationManager.getApplication().runReadAction(new Computable<RPsiElement>() {
            @Override
            public RPsiElement compute() {
                // Finds the element at the paused file and offset, then walks up to the nearest
                // RPsiElement ancestor, or returns null if there is none.
                return PsiTreeUtil.getParentOfType(
                        XDebuggerUtil.getInstance().findContextElement(
                                currentPosition.getFile(),
                                currentPosition.getOffset(),
                                project,
                                false),
                        RPsiElement.class);
            }
        });
    }
}
