/*
 * Adapts a JRuby run command line so it goes through a Nailgun server, or strips the Nailgun
 * options in debug mode. patchCmdLineForNailGunServer is the entry point: it calls
 * analyzeNailgunServers, which inspects running processes (process command lines on Windows; `ps`
 * environments plus `lsof` ports elsewhere) and returns a verdict with a port. The verdict decides
 * whether to prepend `--ng`, start a server through a registered action, redirect to another port,
 * or only warn. After the server action runs, its chosen port is read from the module's
 * NAILGUN_PORT user data and written into the command.
 */
package org.jetbrains.plugins.ruby.ruby.run.configuration.nailgun;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.process.OSProcessManager;
import com.intellij.execution.process.UnixProcessManager;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.wm.ToolWindowId;
import com.intellij.psi.impl.DebugUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Processor;
import com.intellij.util.net.NetUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.gem.GemManager;
import org.jetbrains.plugins.ruby.rvm.RVMSupportUtil;
import org.jetbrains.plugins.ruby.ruby.run.configuration.AbstractRubyRunConfiguration;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyAbstractCommandLineState;
import org.jetbrains.plugins.ruby.ruby.sdk.jruby.JRubySdkUtil;

public class JRubyNailgunUtil {
  static final Logger LOG = Logger.getInstance(JRubyNailgunUtil.class);

  /**
   * Used whenever the command line carries no readable `--nailgun-port` value.
   */
  public static final int DEFAULT_PORT = 2113;
  /**
   * waitForServer makes at most three connects, each with a 150 ms timeout and followed by a 150
   * ms sleep on failure, so it waits about 900 ms at worst before giving up silently.
   */
  private static final int CONNECT_TIMEOUT_MS = 150;
  private static final int MAX_CONNECT_ATTEMPTS = 3;

  private static final String NAILGUN_PORT_OPTION = "--nailgun-port";
  private static final String NAILGUN_OPTION = "--ng";

  /**
   * Both groups share one display name and differ only in the tool window: run for normal
   * launches, debug for debug launches.
   */
  private static final NotificationGroup RUN_NOTIFICATION_GROUP = NotificationGroup.toolWindowGroup(RBundle.message("nailgun.server.name"),
                                                                                                   ToolWindowId.RUN);
  private static final NotificationGroup DEBUG_NOTIFICATION_GROUP = NotificationGroup.toolWindowGroup(RBundle.message("nailgun.server.name"),
                                                                                                     ToolWindowId.DEBUG);

  /**
   * The command-line string is captured before any change, so port parsing reads the user's
   * original parameters. In non-debug mode the SDK must be JRuby, which the assert checks.
   */
  public static void patchCmdLineForNailGunServer(@NotNull AbstractRubyRunConfiguration configuration,
                                                  String mode,
                                                  GeneralCommandLine cmdLine) {

    final Sdk sdk = configuration.getSdk();
    final Project project = configuration.getProject();
    final String cmdLineString = cmdLine.getCommandLineString();

    // Debug launches skip server analysis entirely: the Nailgun options are removed and a warning
    // goes to the debug tool window.
    if (RubyAbstractCommandLineState.isInRubyDebugMode(mode)) {
      removeNailgunParameters(cmdLine);
      showNotification(RBundle.message("nailgun.server.in.debug"), NotificationType.WARNING, project, DEBUG_NOTIFICATION_GROUP);
    }
    else {
      assert JRubySdkUtil.isJRubySDK(sdk);
      final Pair<NailgunServerAnalysisResult, Integer> pair = analyzeNailgunServers(sdk, cmdLineString);
      final NailgunServerAnalysisResult result = pair.getFirst();
      final int port = pair.getSecond().intValue();

      // `--ng` is prepended before runNailgunServer, because setNailgunPort inserts the port right
      // after that flag. WRONG_GEMSET_GOOD_PORT leaves the command untouched, so the script runs
      // without Nailgun and only a warning is shown.
      switch (result) {
        case SUITABLE_SERVER:
          prependNailgunFlag(cmdLine);
          break;
        case NO_SUITABLE_SERVER:
          prependNailgunFlag(cmdLine);
          runNailgunServer(cmdLine, configuration);
          break;
        // Here port is the running server's actual port, not the requested one, so the command is
        // redirected to that server.
        case GOOD_GEMSET_WRONG_PORT:
          prependNailgunFlag(cmdLine);
          setNailgunPort(cmdLine, port);
          showNotification(RBundle.message("nailgun.server.fail.port"), NotificationType.WARNING, project, RUN_NOTIFICATION_GROUP);
          break;
        case WRONG_GEMSET_GOOD_PORT:
          showNotification(RBundle.message("nailgun.server.fail.gemset"), NotificationType.WARNING, project, RUN_NOTIFICATION_GROUP);
          break;
      }
    }
  }

  private static void showNotification(String message,
                                       NotificationType notificationType,
                                       Project project,
                                       NotificationGroup notificationGroup) {
    notificationGroup.createNotification(message, notificationType).notify(project);
  }

  /**
   * Passing an empty replacement drops the matching parameter. The port value is removed before
   * its option so that the option's index still points at it.
   */
  private static void removeNailgunParameters(GeneralCommandLine cmd) {
    ParametersList paramList = cmd.getParametersList();
    List<String> params = paramList.getParameters();
    paramList.replaceOrAppend(NAILGUN_OPTION, "");
    final int portNumberIndex = params.indexOf(NAILGUN_PORT_OPTION);
    if (portNumberIndex != -1) {
      paramList.replaceOrAppend(paramList.get(portNumberIndex + 1), "");
      paramList.replaceOrAppend(paramList.get(portNumberIndex), "");
    }
  }

  /**
   * Replacing `--ng` with itself means repeated calls never add a second flag.
   */
  private static void prependNailgunFlag(GeneralCommandLine cmd) {
    cmd.getParametersList().replaceOrPrepend(NAILGUN_OPTION, NAILGUN_OPTION);
  }

  /**
   * Callers prepend `--ng` first, so a new option and value pair lands directly after it. An
   * existing option's value is overwritten only when it parses as an integer. A non-numeric or
   * missing value makes the parse or get throw, and the command is then left as it was.
   */
  private static void setNailgunPort(GeneralCommandLine cmd, int port) {
    final ParametersList paramList = cmd.getParametersList();
    final int portNumberIndex = paramList.getParameters().indexOf(NAILGUN_PORT_OPTION);
    if (portNumberIndex == -1) {
      // Right after --ng: after the script, the port would be one of the script's arguments.
      final int flagIndex = paramList.getParameters().indexOf(NAILGUN_OPTION);
      paramList.addAt(flagIndex + 1, NAILGUN_PORT_OPTION);
      paramList.addAt(flagIndex + 2, String.valueOf(port));
    }
    else {
      try {
        Integer.parseInt(paramList.get(portNumberIndex + 1));
        paramList.set(portNumberIndex + 1, String.valueOf(port));
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Builds a synthetic action event whose data context holds the module and project. It runs the
   * action's update so the action itself decides whether it is enabled, then performs it. The
   * module must be non-null. If the action is disabled or stores no port, the command keeps `--ng`
   * without an explicit port.
   */
  private static void runNailgunServer(GeneralCommandLine cmd, @NotNull AbstractRubyRunConfiguration configuration) {
    final AnAction action = ActionManager.getInstance().getAction("org.jetbrains.plugins.ruby.ruby.run.configuration.nailgun.JRubyRunNailgunServerAction");
    final HashMap<String, Object> dataMap = new HashMap<String, Object>();
    final Module module = configuration.getModule();
    assert module != null;
    dataMap.put(LangDataKeys.MODULE.getName(), module);
    dataMap.put(CommonDataKeys.PROJECT.getName(), configuration.getProject());

    final AnActionEvent e = new AnActionEvent(null, SimpleDataContext.getSimpleContext(dataMap, null), "unknown", action.getTemplatePresentation(), ActionManager.getInstance(), 0);
    action.beforeActionPerformedUpdate(e);
    action.update(e);

    // The action is expected to leave its chosen port in the module's user data; only then is the
    // command patched and the server polled.
    if (e.getPresentation().isEnabled() && e.getPresentation().isVisible()) {
      action.actionPerformed(e);
      final Ref<Integer> port = module.getUserData(JRubyRunNailgunServerAction.NAILGUN_PORT);
      if (port != null) {
        final Integer portValue = port.get();
        setNailgunPort(cmd, portValue);
        waitForServer(portValue);
      }
    }
  }

  /**
   * Each attempt uses a fresh socket and stops at the first successful connect. Whichever socket
   * was last created is closed, connected or not, and exhaustion of all attempts is not reported.
   */
  private static void waitForServer(int port) {
    Socket socket = new Socket();
    final InetSocketAddress remoteAddress = new InetSocketAddress(NetUtils.getLoopbackAddress(), port);
    for (int i = 0; i < MAX_CONNECT_ATTEMPTS; i++) {
      try {
        (socket = new Socket()).connect(remoteAddress, CONNECT_TIMEOUT_MS);
        break;
      }
      catch (Exception e) {
        // Ignore - server hasn't started yet.
      }
      DebugUtil.sleep(CONNECT_TIMEOUT_MS);
    }

    try {
      socket.close();
    }
    catch (IOException e) {
    }
  }

  /**
   * Verdicts combine two checks on a running server: whether its GEM_HOME matches the SDK gemset,
   * and whether it listens on the requested port.
   */
  private enum NailgunServerAnalysisResult {
    NO_SUITABLE_SERVER,
    SUITABLE_SERVER,
    WRONG_GEMSET_GOOD_PORT,
    GOOD_GEMSET_WRONG_PORT
  }

  /**
   * On Windows, any process whose command line contains "NGServer" or "--ng-server" counts as
   * suitable, with no gemset or port check. Elsewhere, servers found by `ps` are matched to ports
   * by `lsof`. A server with no listening port in the `lsof` output is ignored.
   */
  private static Pair<NailgunServerAnalysisResult, Integer> analyzeNailgunServers(Sdk sdk, String cmdLine) {
    if (SystemInfo.isWindows) {
      NailgunServerAnalysisResult result = NailgunServerAnalysisResult.NO_SUITABLE_SERVER;
      final List<String> commandLines = OSProcessManager.getInstance().getCommandLinesOfRunningProcesses();
      if (commandLines != null) {
        for (String cl : commandLines) {
          if (cl.contains("NGServer") || cl.contains("--ng-server")) {
            result = NailgunServerAnalysisResult.SUITABLE_SERVER;
            break;
          }
        }
      }
      final int port = parseNailgunPort(cmdLine);
      return new Pair<NailgunServerAnalysisResult, Integer>(result, port);
    }
    else {
      final Map<Integer, Boolean> serverGemsetMatchMap = getServerGemsetMatches(sdk);
      if (serverGemsetMatchMap.isEmpty()) {
        return new Pair<NailgunServerAnalysisResult, Integer>(NailgunServerAnalysisResult.NO_SUITABLE_SERVER, parseNailgunPort(cmdLine));
      }
      final Set<Integer> pids = serverGemsetMatchMap.keySet();
      final Map<Integer, Integer> portMatchMap = getPortsByPid(pids);
      final int desiredPort = parseNailgunPort(cmdLine);
      NailgunServerAnalysisResult result = NailgunServerAnalysisResult.NO_SUITABLE_SERVER;
      int port = desiredPort;

      // An exact match returns at once; otherwise a good gemset outranks a good port, whatever the
      // iteration order. For example, with 2113 requested, server A (wrong gemset, 2113) and
      // server B (good gemset, 3000) give GOOD_GEMSET_WRONG_PORT with 3000. If several good-gemset
      // servers exist, the last one visited supplies the port.
      for (Integer procId : portMatchMap.keySet()) {
        Boolean goodGemset = serverGemsetMatchMap.get(procId);
        Integer actualPort = portMatchMap.get(procId);
        if (goodGemset && actualPort.intValue() == desiredPort) {
          return new Pair<NailgunServerAnalysisResult, Integer>(NailgunServerAnalysisResult.SUITABLE_SERVER, desiredPort);
        }
        else if (goodGemset) {
          result = NailgunServerAnalysisResult.GOOD_GEMSET_WRONG_PORT;
          port = actualPort;
        }
        else if (actualPort.intValue() == desiredPort) {
          if (result != NailgunServerAnalysisResult.GOOD_GEMSET_WRONG_PORT) {
            result = NailgunServerAnalysisResult.WRONG_GEMSET_GOOD_PORT;
            port = desiredPort;
          }
        }
        else {
          // A server matching neither criterion never overrides an earlier, better verdict.
          if (result != NailgunServerAnalysisResult.GOOD_GEMSET_WRONG_PORT && result != NailgunServerAnalysisResult.WRONG_GEMSET_GOOD_PORT) {
            result = NailgunServerAnalysisResult.NO_SUITABLE_SERVER;
          }
        }
      }
      return new Pair<NailgunServerAnalysisResult, Integer>(result, port);
    }
  }

  /**
   * The second whitespace field of each `lsof` line is the PID, and the port is the number between
   * "*:" and the next space. For example, "java 1234 u 10u IPv6 0x1 0t0 TCP *:2113 (LISTEN)" maps
   * 1234 to 2113. Lines where either parse fails, such as the header, are skipped. For a PID with
   * several ports, the last line wins.
   */
  private static Map<Integer, Integer> getPortsByPid(final Set<Integer> pids) {
    final Map<Integer, Integer> portByPid = new HashMap<Integer, Integer>();

    UnixProcessManager.processPSOutput(ArrayUtil.toStringArray(buildLsofCommand(pids)), new Processor<String>() {
      @Override
      public boolean process(String s) {
        final String[] split = s.split("\\s+", 3);
        int pid = -1;
        try {
          pid = Integer.parseInt(split[1]);
        }
        catch (Exception e) {
        }
        int port = -1;
        s = s.substring(s.indexOf("*:") + 2);
        try {
          port = Integer.parseInt(s.substring(0, s.indexOf(" ")));
        }
        catch (Exception e) {
        }
        if (pid != -1 && port != -1) {
          portByPid.put(pid, port);
        }
        return true;
      }
    });
    return portByPid;
  }

  /**
   * `-P` and `-n` keep ports and hosts numeric, `-a` ANDs the selections, and `-i tcp` limits
   * output to TCP sockets. For example, PIDs {12, 34} give `lsof -Pan +p 12 +p 34 -i tcp`. A bare
   * `lsof` resolved through PATH is used when /usr/bin/lsof is absent.
   */
  private static List<String> buildLsofCommand(Set<Integer> pids) {
    final List<String> command = new ArrayList<String>();
    String lsof = "/usr/bin/lsof";
    if (!new File(lsof).isFile()) {
      lsof = "lsof";
    }
    command.add(lsof);
    command.add("-Pan");
    for (Integer pid : pids) {
      command.add("+p");
      command.add(String.valueOf(pid));
    }
    command.add("-i");
    command.add("tcp");
    return command;
  }

  /**
   * `ps xe` prints each process with its environment, which is where GEM_HOME is read. NGServer
   * lines without GEM_HOME are left out of the map. Returning false on an unreadable PID stops
   * processing of the remaining lines.
   */
  private static Map<Integer, Boolean> getServerGemsetMatches(final Sdk sdk) {
    String ps = "/bin/ps";
    if (!new File(ps).isFile()) {
      ps = "ps";
    }
    final Map<Integer, Boolean> matches = new HashMap<Integer, Boolean>();

    UnixProcessManager.processPSOutput(new String[]{ps, "xe"}, new Processor<String>() {
      @Override
      public boolean process(String s) {
        if (s.contains("NGServer")) {
          final int pid = parsePid(s.trim());
          if (pid == -1) {
            return false;
          }
          final String gemHome = parseGemHome(s);
          if (gemHome == null) {
            return true;
          }
          final String desiredGemset = RVMSupportUtil.getGemsetPresentableName(sdk);
          // The default gemset accepts any server that has a GEM_HOME.
          if ("[default]".equals(desiredGemset)) {
            matches.put(pid, true);
          }
          else {
            final List<String> gemRoots = GemManager.getInstance().getGemRootUrlsForSDK(sdk);
            boolean match = false;

            for (String gemRootUrl : gemRoots) {

              if (gemRootUrl.length() <= 7) {
                LOG.warn("Unexpected ps output format (" + gemRootUrl + ")");
              }
              else {
                final String serverGemHome = gemRootUrl.substring(7, gemRootUrl.indexOf("@") + 1) + desiredGemset;
                if (gemHome.equals(serverGemHome)) {
                  match = true;
                  break;
                }
              }
            }
            matches.put(pid, match);
          }
        }
        return true;
      }
    });
    return matches;
  }

  /**
   * The caller trims the line, so the PID is the text before the first space.
   */
  private static int parsePid(String s) {
    final String pidString = s.substring(0, s.indexOf(" "));
    try {
      return Integer.parseInt(pidString);
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * Skips "GEM_HOME=" (nine characters) and appends a space so a value at the end of the line
   * still terminates. For example, "GEM_HOME=/g/jruby@proj PATH=/bin" yields "/g/jruby@proj".
   */
  @Nullable
  private static String parseGemHome(String s) {
    final int gemHomeIndex = s.indexOf("GEM_HOME");
    if (gemHomeIndex == -1) {
      return null;
    }
    s = s.substring(gemHomeIndex + 9) + " ";
    int gemsetIndex = s.indexOf("@");
    if (gemsetIndex == -1) {
      return s.substring(0, s.indexOf(" "));
    }
    else {
      return s.substring(0, gemsetIndex + s.substring(gemsetIndex).indexOf(" "));
    }
  }

  /**
   * Reads the token after the option in the flat command string. For example, "--nailgun-port 2200
   * -S x" gives 2200. A missing option, a missing or non-numeric value, or a double space before
   * the value all give DEFAULT_PORT.
   */
  private static int parseNailgunPort(String cmdLine) {
    final int portOptionIndex = cmdLine.indexOf(NAILGUN_PORT_OPTION);
    if (portOptionIndex == -1) {
      return DEFAULT_PORT;
    }
    cmdLine = cmdLine.substring(portOptionIndex);
    final String[] split = cmdLine.split(" ");
    if (split.length < 2) {
      return DEFAULT_PORT;
    }
    final String portString = split[1];
    try {
      return Integer.parseInt(portString);
    }
    catch (Exception e) {
      return DEFAULT_PORT;
    }
  }

}
