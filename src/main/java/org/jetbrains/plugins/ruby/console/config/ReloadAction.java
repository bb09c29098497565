/*
 * A console toolbar action that sends Rails' reload command to the running process. It sends the
 * command through the console's process-backed execute handler. The action is enabled only while
 * that process is alive. Its keyboard shortcut is taken from the active keymap entry for the
 * reload-sources action, and it is bound to a component only when registerAt is called.
 */
package org.jetbrains.plugins.ruby.console.config;

import com.intellij.execution.console.ProcessBackedConsoleExecuteActionHandler;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.keymap.KeymapManager;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;

public final class ReloadAction extends AnAction {
    /**
     * The trailing newline ends the line, so the handler passes the process a complete command.
     */
    public static final String RAILS_CONSOLE_RELOAD_CMD = "reload!\n";

    /**
     * Static, so the shortcuts are read from the keymap that is active when the class loads; later
     * keymap changes are not picked up.
     */
    @SuppressWarnings({"SSBasedInspection"})
    private static final @NotNull CustomShortcutSet shortcutSet =
            new CustomShortcutSet(KeymapManager.getInstance().getActiveKeymap().getShortcuts("org.jetbrains.plugins.ruby.rails.console.ReloadSources"));

    private final @NotNull ProcessBackedConsoleExecuteActionHandler actionHandler;

    public ReloadAction(@NotNull ProcessBackedConsoleExecuteActionHandler actionHandler) {
        super(RBundle.message("rails.console.actions.reload"),
                RBundle.message("rails.console.actions.reload.description"),
                AllIcons.Actions.Refresh);

        this.actionHandler = actionHandler;
    }

    public void update(@NotNull AnActionEvent e) {
        // Disables the action once the process ends, so the command is never sent to a terminated
        // console.
        e.getPresentation().setEnabled(!actionHandler.isProcessTerminated());

    }

    public void actionPerformed(@NotNull AnActionEvent e) {
        actionHandler.processLine(RAILS_CONSOLE_RELOAD_CMD);
    }

    /**
     * Without this call the shortcut does nothing inside the given component, such as the console
     * editor.
     */
    public void registerAt(@NotNull JComponent component) {
        registerCustomShortcutSet(shortcutSet, component);
    }
}
