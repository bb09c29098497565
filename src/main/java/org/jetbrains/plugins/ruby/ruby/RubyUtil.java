/*
 * Interpreter arguments shared by Ruby launches.
 */
package org.jetbrains.plugins.ruby.ruby;

import org.jetbrains.annotations.NonNls;

public class RubyUtil {
  /**
   * Ruby arguments that make STDOUT and STDERR unbuffered and then run the script that follows
   * them, with the script's own arguments left in ARGV.
   */
  @NonNls
  public static final String[] SYNC_IO_ARGUMENTS = {"-e", "STDOUT.sync=true;STDERR.sync=true;load($0=ARGV.shift)"};
}
