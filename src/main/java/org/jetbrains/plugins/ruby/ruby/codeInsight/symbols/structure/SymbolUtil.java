/*
 * findSymbol gathers search roots: each module's content roots plus lib/ruby under its Ruby SDK
 * home, in first-seen order with duplicates dropped. It walks each root in turn and returns the
 * first .rb file that defines the name. defines rebuilds the qualified names line by line and
 * tracks nesting only through indentation.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;

/**
 * Finds a class by scanning the Ruby files of the modules and of their SDK's library folder: a
 * definition is nested in those above it that are less indented.
 */
public class SymbolUtil {
  /**
   * Group 1 is the indentation, group 2 the keyword and group 3 a constant that may already
   * contain ::. For example, "  class Foo::Bar < Base" gives "  ", class and Foo::Bar.
   */
  private static final Pattern DEFINITION = Pattern.compile("^(\\s*)(class|module)\\s+([A-Z][\\w:]*)");

  @Nullable
  public static Symbol findSymbol(@NotNull Project project, @NotNull Type type, @NotNull String fullName, @Nullable Module module) {
    final Set<String> roots = new LinkedHashSet<String>();
    // With no module given, every module in the project is searched.
    for (Module each : module != null ? new Module[]{module} : ModuleManager.getInstance(project).getModules()) {
      for (VirtualFile root : ModuleRootManager.getInstance(each).getContentRoots()) roots.add(root.getPath());
      final Sdk sdk = RModuleUtil.getInstance().findRubySdkForModule(each);
      if (sdk != null) roots.add(sdk.getHomePath() + "/lib/ruby");
    }
    for (String root : roots) {
      try (Stream<Path> files = Files.walk(Paths.get(root))) {
        // findFirst stops the walk at the first match. When several files define the name, the
        // walk order decides which one is returned.
        final Optional<Path> found = files.filter(p -> p.toString().endsWith(".rb") && defines(p, type, fullName)).findFirst();
        // Roots are tried in order, so a module's content roots win over its SDK library.
        if (found.isPresent()) return new Symbol(fullName, LocalFileSystem.getInstance().findFileByIoFile(found.get().toFile()));
      }
      catch (IOException ignored) {
        // a missing folder holds no definition
      }
    }
    return null;
  }

  private static boolean defines(Path file, Type type, String fullName) {
    // Maps each indentation to the qualified name of the definition still open at that depth.
    final TreeMap<Integer, String> outer = new TreeMap<Integer, String>();
    try {
      // ISO-8859-1 maps every byte to a character, so files in other encodings read without
      // errors; the pattern only needs ASCII.
      for (String line : Files.readAllLines(file, StandardCharsets.ISO_8859_1)) {
        final Matcher matcher = DEFINITION.matcher(line);
        if (!matcher.find()) continue;
        final int indent = matcher.group(1).length();
        // A definition at this indent closes the open definitions at this depth or deeper. For
        // example, after "module A" at 0 and "  class B" at 2, a later "  class C" at 2 removes B
        // and is named A::C.
        outer.tailMap(indent).clear();
        // At top level the name stands alone; otherwise it is prefixed with the deepest open name
        // and ::.
        final String name = (outer.isEmpty() ? "" : outer.lastEntry().getValue() + "::") + matcher.group(3);
        // The keyword must match the type, so with CLASS a "module Foo" line never matches Foo,
        // though it is still kept as an outer name.
        if (name.equals(fullName) && matcher.group(2).equals(type.name().toLowerCase())) return true;
        outer.put(indent, name);
      }
    }
    catch (IOException ignored) {
      // an unreadable file defines nothing
    }
    return false;
  }
}
