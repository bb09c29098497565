// Stand-in for the host IDE's application: it reads every META-INF/plugin.xml on the classpath
// with JDOM, creates what they list and hands it out.
package com.intellij.openapi.application;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl;
import com.intellij.openapi.util.Computable;
import com.intellij.util.messages.MessageBus;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class Application {
  private final Map<Class<?>, Object> components = new LinkedHashMap<Class<?>, Object>();
  private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
  private final Map<String, String> serviceImplementations = new HashMap<String, String>();
  private final Map<String, List<Element>> extensionElements = new HashMap<String, List<Element>>();
  private final Map<Element, Object> extensionInstances = new IdentityHashMap<Element, Object>();
  private final Map<String, Class<?>> extensionPoints = new HashMap<String, Class<?>>();
  private final MessageBus messageBus = new MessageBus();
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r);
    thread.setDaemon(true);
    return thread;
  });

  void load() throws Exception {
    for (URL descriptor : Collections.list(getClass().getClassLoader().getResources("META-INF/plugin.xml"))) {
      loadPlugin(new SAXBuilder().build(descriptor).getRootElement());
    }
    for (Object extension : getExtensions("com.intellij.sdkType")) {
      SdkType type = (SdkType)extension;
      if (type.suggestHomePath() != null) {
        ProjectJdkTable.getInstance().addJdk(new ProjectJdkImpl(type.getName(), type, type.suggestHomePath()));
      }
    }
    for (Object component : components.values()) {
      ((ApplicationComponent)component).initComponent();
    }
  }

  private void loadPlugin(Element root) throws Exception {
    for (Element point : children(root, "extensionPoints", "extensionPoint")) {
      extensionPoints.put(root.getChildTextTrim("id") + "." + point.getAttributeValue("name"), Class.forName(point.getAttributeValue("interface")));
    }
    for (Element extension : children(root, "extensions", null)) {
      if (extension.getAttributeValue("serviceInterface") != null) {
        serviceImplementations.put(extension.getAttributeValue("serviceInterface"), extension.getAttributeValue("serviceImplementation"));
        continue;
      }
      String name = extension.getParentElement().getAttributeValue("defaultExtensionNs") + "." + extension.getName();
      extensionElements.computeIfAbsent(name, n -> new ArrayList<Element>()).add(extension);
      for (String attribute : new String[]{"implementation", "implementationClass"}) {
        if (extension.getAttributeValue(attribute) != null) {
          extensionInstances.put(extension, newInstance(extension.getAttributeValue(attribute)));
          break;
        }
      }
    }
    for (Element component : children(root, "application-components", "component")) {
      Object instance = newInstance(component.getChildTextTrim("implementation-class"));
      components.put(instance.getClass(), instance);
    }
    for (Element action : children(root, "actions", "action")) {
      ActionManager.getInstance().registerAction(action.getAttributeValue("id"), (AnAction)newInstance(action.getAttributeValue("class")));
    }
  }

  /** The children named child (all with null) of the sections named section. */
  @SuppressWarnings("unchecked")
  private static List<Element> children(Element root, String section, String child) {
    List<Element> result = new ArrayList<Element>();
    for (Element element : (List<Element>)root.getChildren(section)) {
      result.addAll(child == null ? element.getChildren() : element.getChildren(child));
    }
    return result;
  }

  /** Creates the class with the constructor that takes the given arguments, or with none. */
  public static Object newInstance(String className, Object... args) {
    try {
      for (Constructor<?> constructor : Class.forName(className).getDeclaredConstructors()) {
        Class<?>[] types = constructor.getParameterTypes();
        boolean fits = types.length == args.length;
        for (int i = 0; fits && i < args.length; i++) fits = types[i].isInstance(args[i]);
        if (fits) {
          constructor.setAccessible(true);
          return constructor.newInstance(args);
        }
      }
      return newInstance(className);
    }
    catch (ReflectiveOperationException e) {
      throw new RuntimeException("Cannot create " + className, e);
    }
  }

  /**
   * Components are keyed by their implementation class here, so asking by an interface gives null,
   * unlike the IDE, which finds a component by its interface class.
   */
  public <T> T getComponent(Class<T> type) {
    return type.cast(components.get(type));
  }

  public synchronized <T> T getService(Class<T> type) {
    if (!services.containsKey(type)) services.put(type, newInstance(getServiceImplementation(type)));
    return type.cast(services.get(type));
  }

  public String getServiceImplementation(Class<?> type) {
    return serviceImplementations.get(type.getName());
  }

  public List<Element> getExtensionElements(String extensionPoint) {
    return extensionElements.getOrDefault(extensionPoint, Collections.<Element>emptyList());
  }

  public Object getExtensionInstance(Element element) {
    return extensionInstances.get(element);
  }

  public List<Object> getExtensions(String extensionPoint) {
    return getExtensionElements(extensionPoint).stream().filter(extensionInstances::containsKey).map(extensionInstances::get)
      .collect(Collectors.toList());
  }

  public Class<?> getExtensionPointClass(String extensionPoint) {
    return extensionPoints.get(extensionPoint);
  }

  public MessageBus getMessageBus() {
    return messageBus;
  }

  public boolean isHeadlessEnvironment() {
    return GraphicsEnvironment.isHeadless();
  }

  public void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  public Future<?> executeOnPooledThread(Runnable runnable) {
    return pool.submit(runnable);
  }

  /**
   * The value is computed directly, with no read lock, unlike the IDE, which holds the read lock
   * while computing.
   */
  public <T> T runReadAction(Computable<T> computable) {
    return computable.compute();
  }
}
