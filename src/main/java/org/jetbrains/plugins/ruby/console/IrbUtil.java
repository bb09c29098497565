/*
 * Finds the path of an interactive Ruby shell in an SDK's bin folder. Both public methods share
 * one lookup: for JRuby SDKs a jirb file is tried first, then irb, irb1.8 and irb1.9 in that
 * order, and the first file found wins. The real variant also prefers a .bat file on Windows for
 * the non-jirb names. Null comes back when the bin path is unknown, absent or invalid, or when no
 * candidate exists.
 */
package org.jetbrains.plugins.ruby.console;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;
import org.jetbrains.plugins.ruby.ruby.sdk.jruby.JRubySdkType;

/**
 * @noinspection HardCodedStringLiteral
 */
public final class IrbUtil {

  private IrbUtil() {
  }

  @Nullable
  public static String getIrbRealExecutable(@NotNull Sdk sdk) {
    return findIrbExecutable(sdk, true);
  }

  @Nullable
  public static String getIRBExecutable(@NotNull Sdk sdk) {
    return findIrbExecutable(sdk, false);
  }

  @Nullable
  private static String findIrbExecutable(@NotNull Sdk sdk, boolean real) {
    String binPath = RubySdkType.getBinPath(sdk);
    if (binPath == null) return null;
    VirtualFile binFile = LocalFileSystem.getInstance().findFileByPath(binPath);
    if (binFile == null || !binFile.isValid()) return null;

    // jirb is looked up with real set to false, so even getIrbRealExecutable never prefers a
    // jirb.bat.
    if (sdk.getSdkType() instanceof JRubySdkType){
      String jirbFile = findIrbFile(binFile, "jirb", false);
      if (jirbFile != null) return jirbFile;
    }

    final String[] executableNames = new String[]{"irb", "irb1.8", "irb1.9"};
    for (String executable : executableNames) {
      String file = findIrbFile(binFile, executable, real);
      if (file != null) return file;
    }

    return null;
  }

  @Nullable
  private static String findIrbFile(VirtualFile binFile, String executable, boolean real) {
    // For example, on Windows with real true, irb.bat is returned ahead of irb; on other systems,
    // or with real false, only the bare name is checked.
    if (real && SystemInfo.isWindows && !"jirb".equals(executable)) {
      VirtualFile batFile = binFile.findChild(executable + ".bat");
      if (batFile != null) return batFile.getPath();
    }
    VirtualFile executableFile = binFile.findChild(executable);
    return executableFile == null ? null : executableFile.getPath();
  }


}
