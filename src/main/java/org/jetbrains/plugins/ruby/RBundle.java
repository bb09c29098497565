/*
 * Reads Ruby plug-in texts by key and fills {0}-style placeholders through MessageFormat.
 */
package org.jetbrains.plugins.ruby;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public class RBundle {
  public static String message(@NotNull String key, Object... params) {
    final String pattern = ResourceBundle.getBundle("org.jetbrains.plugins.ruby.RBundle").getString(key);
    // With no parameters the raw pattern is returned, so its quotes and braces stay literal
    // instead of being read as MessageFormat syntax.
    return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
  }
}
