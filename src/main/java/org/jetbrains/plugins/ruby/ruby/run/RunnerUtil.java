/*
 * Shows an error notification in the "Ruby" group only when a program wrote something to stderr;
 * null or empty stderr shows nothing.
 */
package org.jetbrains.plugins.ruby.ruby.run;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;

public class RunnerUtil {
  public static void reportErrorsIfNeeded(@NotNull Project project, @NotNull String title, @NotNull String program, String stderr) {
    if (!StringUtil.isEmpty(stderr)) {
      // The body is the program name, a colon and line break, then the stderr text, e.g.
      // "gem:\nboom".
      new Notification("Ruby", title, program + ":\n" + stderr, NotificationType.ERROR).notify(project);
    }
  }
}
