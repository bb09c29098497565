package org.jetbrains.plugins.ruby;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * The plug-in's messages, from RBundle.properties beside this class.
 */
public class RBundle {
  private static final String BUNDLE = "org.jetbrains.plugins.ruby.RBundle";

  private RBundle() {
  }

  public static String message(@NotNull String key, Object... params) {
    final String pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
    return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
  }
}
