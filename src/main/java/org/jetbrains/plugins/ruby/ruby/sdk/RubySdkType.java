/*
 * Describes Ruby interpreters as SDKs: the interpreter is home/bin/ plus a name that subclasses
 * may change. suggestHomePath searches PATH in order and returns the grandparent folder of the
 * first executable file with that name, e.g. /usr/local/bin/ruby gives /usr/local. The static
 * helpers derive the bin and interpreter paths from an SDK's home, giving null when it has no
 * home. hasValidRubySdk checks whether any registered Ruby SDK has its interpreter file on disk.
 */
package org.jetbrains.plugins.ruby.ruby.sdk;

import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkType;

import java.io.File;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Ruby interpreter: its home holds bin/ruby. The suggested home is the one of the interpreter
 * found on PATH.
 */
public class RubySdkType extends SdkType {
  @NonNls
  public static final String RUBY_SDK = "RUBY_SDK";

  public RubySdkType() {
    this(RUBY_SDK);
  }

  protected RubySdkType(@NotNull String name) {
    super(name);
  }

  @NotNull
  public String getInterpreterName() {
    return "ruby";
  }

  @Nullable
  public String suggestHomePath() {
    final String path = System.getenv("PATH");
    if (path == null) return null;
    for (String dir : path.split(File.pathSeparator)) {
      final File interpreter = new File(dir, getInterpreterName());
      // A file directly under a root folder has no grandparent, so it is skipped.
      if (interpreter.isFile() && interpreter.canExecute() && interpreter.getParentFile().getParent() != null) {
        return interpreter.getParentFile().getParent();
      }
    }
    return null;
  }

  @Nullable
  public static String getBinPath(@NotNull Sdk sdk) {
    final String home = sdk.getHomePath();
    return home == null ? null : home + "/bin";
  }

  @Nullable
  public static String getInterpreterPath(@NotNull Sdk sdk) {
    final String binPath = getBinPath(sdk);
    // Precondition: the SDK's type is RubySdkType or a subclass, or the cast throws. The name
    // comes from that type, so a JRuby SDK yields home/bin/jruby.
    return binPath == null ? null : binPath + "/" + ((RubySdkType)sdk.getSdkType()).getInterpreterName();
  }

  public static boolean hasValidRubySdk() {
    for (Sdk sdk : ProjectJdkTable.getInstance().getAllJdks()) {
      // Non-Ruby SDKs are skipped before getInterpreterPath is called, since its cast would fail
      // on them.
      final String interpreter = sdk.getSdkType() instanceof RubySdkType ? getInterpreterPath(sdk) : null;
      if (interpreter != null && new File(interpreter).isFile()) return true;
    }
    return false;
  }
}
