/*
 * Provides an action whose enabled state and work both depend on the module in the action context.
 * update turns it on only for a module whose SDK is JRuby, and actionPerformed relies on that
 * check, reading the module and SDK without null checks. The port stored on the module is the only
 * state kept. The key is public, so other code can read that port from the module.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration.nailgun;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Ref;
import com.intellij.util.net.NetUtils;

import java.io.IOException;
import java.util.List;

import org.jetbrains.plugins.ruby.gem.GemManager;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;
import org.jetbrains.plugins.ruby.ruby.sdk.jruby.JRubySdkUtil;

/**
 * Starts the Nailgun server of the module's JRuby SDK on a free port, with the SDK's GEM_HOME, and
 * keeps the port in the module's NAILGUN_PORT.
 */
public class JRubyRunNailgunServerAction extends AnAction {
  /**
   * Holds the port as a Ref in the module's user data; it is absent until a server has started
   * once, and is replaced on each later start.
   */
  public static final Key<Ref<Integer>> NAILGUN_PORT = Key.create("NAILGUN_PORT");

  @Override
  public void update(AnActionEvent e) {
    final Module module = e.getData(LangDataKeys.MODULE);
    e.getPresentation().setEnabled(module != null && JRubySdkUtil.isJRubySDK(ModuleRootManager.getInstance(module).getSdk()));
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    final Module module = e.getData(LangDataKeys.MODULE);
    final Sdk sdk = ModuleRootManager.getInstance(module).getSdk();
    final GeneralCommandLine cmdLine = new GeneralCommandLine();
    cmdLine.setExePath(RubySdkType.getInterpreterPath(sdk));
    final List<String> gemRoots = GemManager.getInstance().getGemRootUrlsForSDK(sdk);
    if (!gemRoots.isEmpty()) {
      cmdLine.getEnvironment().put("GEM_HOME", gemRoots.get(0).substring("file://".length()));
    }
    try {
      final int port = NetUtils.findAvailableSocketPort();
      cmdLine.getParametersList().add("--ng-server", String.valueOf(port));
      // The port is recorded only after startNotify returns without throwing, so a failed start
      // leaves any earlier value in place.
      new OSProcessHandler(cmdLine).startNotify();
      module.putUserData(NAILGUN_PORT, Ref.create(port));
    }
    catch (ExecutionException | IOException ex) {
      // A failure is only logged: the user sees no message and no port is stored.
      JRubyNailgunUtil.LOG.warn("Cannot start the Nailgun server: " + ex.getMessage());
    }
  }
}
