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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class Application {
  private final Map<Class<?>, Object> components = new LinkedHashMap<Class<?>, Object>();
  private final Map<String, String> serviceImplementations = new LinkedHashMap<String, String>();
  private final Map<Class<?>, Object> services = new LinkedHashMap<Class<?>, Object>();
  private final Map<String, String> moduleServiceImplementations = new LinkedHashMap<String, String>();
  private final Map<String, List<Element>> extensionElements = new LinkedHashMap<String, List<Element>>();
  private final Map<Element, Object> extensionInstances = new IdentityHashMap<Element, Object>();
  private final Map<String, Class<?>> extensionPoints = new LinkedHashMap<String, Class<?>>();
  private final MessageBus messageBus = new MessageBus();
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "pooled");
    thread.setDaemon(true);
    return thread;
  });

  void load() throws Exception {
    Enumeration<URL> descriptors = getClass().getClassLoader().getResources("META-INF/plugin.xml");
    while (descriptors.hasMoreElements()) {
      Document document = new SAXBuilder().build(descriptors.nextElement());
      loadPlugin(document.getRootElement());
    }
    for (Object extension : getExtensions("com.intellij.sdkType")) {
      SdkType type = (SdkType)extension;
      String home = type.suggestHomePath();
      if (home != null) {
        ProjectJdkTable.getInstance().addJdk(new ProjectJdkImpl(type.getName(), type, home));
      }
    }
    for (Object component : components.values()) {
      if (component instanceof ApplicationComponent) {
        ((ApplicationComponent)component).initComponent();
      }
    }
  }

  private void loadPlugin(Element root) throws Exception {
    String pluginId = root.getChildTextTrim("id");
    for (Element point : children(root, "extensionPoints", "extensionPoint")) {
      extensionPoints.put(pluginId + "." + point.getAttributeValue("name"), Class.forName(point.getAttributeValue("interface")));
    }
    for (Element extension : children(root, "extensions", null)) {
      String name = extension.getParentElement().getAttributeValue("defaultExtensionNs") + "." + extension.getName();
      String service = extension.getAttributeValue("serviceInterface");
      if (service != null) {
        (name.endsWith("moduleService") ? moduleServiceImplementations : serviceImplementations)
          .put(service, extension.getAttributeValue("serviceImplementation"));
        continue;
      }
      extensionElements.computeIfAbsent(name, n -> new ArrayList<Element>()).add(extension);
      for (String attribute : new String[]{"implementation", "implementationClass", "instance", "provider"}) {
        if (extension.getAttributeValue(attribute) != null) {
          extensionInstances.put(extension, newInstance(extension.getAttributeValue(attribute)));
          break;
        }
      }
    }
    for (Element component : children(root, "application-components", "component")) {
      String implementation = component.getChildTextTrim("implementation-class");
      String type = component.getChildTextTrim("interface-class");
      components.put(Class.forName(type != null ? type : implementation), newInstance(implementation));
    }
    for (Element action : children(root, "actions", "action")) {
      AnAction instance = (AnAction)newInstance(action.getAttributeValue("class"));
      instance.getTemplatePresentation().setText(action.getAttributeValue("text"));
      ActionManager.getInstance().registerAction(action.getAttributeValue("id"), instance);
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
      return args.length > 0 ? newInstance(className) : Class.forName(className).getConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new RuntimeException("Cannot create " + className, e);
    }
  }

  public <T> T getComponent(Class<T> type) {
    return type.cast(components.get(type));
  }

  public synchronized <T> T getService(Class<T> type) {
    if (!services.containsKey(type)) {
      String implementation = serviceImplementations.get(type.getName());
      if (implementation == null) return null;
      services.put(type, newInstance(implementation));
    }
    return type.cast(services.get(type));
  }

  /** The implementation class that plugin.xml registers for a module service. */
  public String getModuleServiceImplementation(Class<?> type) {
    return moduleServiceImplementations.get(type.getName());
  }

  /** The registered elements of an extension point, in the order they were read. */
  public List<Element> getExtensionElements(String extensionPoint) {
    List<Element> elements = extensionElements.get(extensionPoint);
    return elements == null ? Collections.<Element>emptyList() : elements;
  }

  /** The instance created for an extension element, or null when it names no class. */
  public Object getExtensionInstance(Element element) {
    return extensionInstances.get(element);
  }

  public List<Object> getExtensions(String extensionPoint) {
    List<Object> result = new ArrayList<Object>();
    for (Element element : getExtensionElements(extensionPoint)) {
      if (extensionInstances.containsKey(element)) result.add(extensionInstances.get(element));
    }
    return result;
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

  public void invokeAndWait(Runnable runnable) {
    try {
      if (SwingUtilities.isEventDispatchThread()) runnable.run();
      else SwingUtilities.invokeAndWait(runnable);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Future<?> executeOnPooledThread(Runnable runnable) {
    return pool.submit(runnable);
  }

  public <T> T runReadAction(Computable<T> computable) {
    return computable.compute();
  }
}
