// Stand-in for the host IDE's application: it reads every META-INF/plugin.xml on the classpath
// with JDOM, creates what they list and hands it out.
package com.intellij.openapi.application;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl;
import com.intellij.openapi.util.Computable;
import com.intellij.util.messages.MessageBus;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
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
  private static final Logger LOG = Logger.getInstance(Application.class);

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
    for (Element points : children(root, "extensionPoints")) {
      for (Element point : children(points, "extensionPoint")) {
        String name = point.getAttributeValue("qualifiedName");
        if (name == null) name = pluginId + "." + point.getAttributeValue("name");
        String type = point.getAttributeValue("interface");
        extensionPoints.put(name, Class.forName(type != null ? type : point.getAttributeValue("beanClass")));
      }
    }
    for (Element extensions : children(root, "extensions")) {
      String namespace = extensions.getAttributeValue("defaultExtensionNs");
      for (Element extension : children(extensions, null)) {
        String name = namespace + "." + extension.getName();
        if (name.equals("com.intellij.applicationService")) {
          serviceImplementations.put(extension.getAttributeValue("serviceInterface"), extension.getAttributeValue("serviceImplementation"));
          continue;
        }
        if (name.equals("com.intellij.moduleService")) {
          moduleServiceImplementations.put(extension.getAttributeValue("serviceInterface"), extension.getAttributeValue("serviceImplementation"));
          continue;
        }
        if (!extensionElements.containsKey(name)) extensionElements.put(name, new ArrayList<Element>());
        extensionElements.get(name).add(extension);
        for (String attribute : new String[]{"implementation", "implementationClass", "instance", "provider"}) {
          String className = extension.getAttributeValue(attribute);
          if (className != null) {
            extensionInstances.put(extension, newInstance(className));
            break;
          }
        }
      }
    }
    for (Element list : children(root, "application-components")) {
      for (Element component : children(list, "component")) {
        String implementation = component.getChildTextTrim("implementation-class");
        String type = component.getChildTextTrim("interface-class");
        components.put(Class.forName(type != null ? type : implementation), newInstance(implementation));
      }
    }
    for (Element actions : children(root, "actions")) {
      for (Element action : children(actions, "action")) {
        AnAction instance = (AnAction)newInstance(action.getAttributeValue("class"));
        if (action.getAttributeValue("text") != null) {
          instance.getTemplatePresentation().setText(action.getAttributeValue("text"));
        }
        ActionManager.getInstance().registerAction(action.getAttributeValue("id"), instance);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static List<Element> children(Element element, String name) {
    return name == null ? element.getChildren() : element.getChildren(name);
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
    catch (InvocationTargetException e) {
      throw new RuntimeException("Cannot create " + className, e.getCause());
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

  public boolean isDispatchThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  public void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  public void invokeAndWait(Runnable runnable) {
    try {
      if (isDispatchThread()) runnable.run();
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

  public void runWriteAction(Runnable runnable) {
    runnable.run();
  }
}
