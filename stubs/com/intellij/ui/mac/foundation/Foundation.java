// Stand-in for the host IDE's Objective-C bridge: a small in-memory Objective-C runtime. Objects
// live in a table under their ID. Classes made here answer a selector with the JNA Callback added
// for it (self, selector, argument); other objects, and the stand-in device library's classes
// (package jbdevice), with their Java method named like the selector's first part.
package com.intellij.ui.mac.foundation;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class Foundation {
  private static final Map<Long, Object> objects = new HashMap<Long, Object>();
  private static final Map<Object, ID> ids = new IdentityHashMap<Object, ID>();
  private static final Map<String, Object> classes = new HashMap<String, Object>(Map.of("NSObject", new ObjcClass(null, "NSObject", Map.of())));
  private static final List<String> selectors = new ArrayList<String>();
  private static final ThreadLocal<List<ID>> pool = new ThreadLocal<List<ID>>();
  private static long lastId;

  record ObjcClass(ObjcClass superclass, String name, Map<String, Callback> methods) {
    public Instance alloc() {
      return new Instance(this);
    }
  }

  record Instance(ObjcClass isa) {
    public Instance init() {
      return this;
    }

    // The table keeps what alloc made.
    public void release() {
    }
  }

  /** The ID of an object, which enters the table on its first call. */
  public static synchronized ID id(Object object) {
    return ids.computeIfAbsent(object, o -> {
      objects.put(++lastId, o);
      return new ID(lastId);
    });
  }

  private static synchronized Object get(ID id) {
    return objects.get(id.longValue());
  }

  public static synchronized ID getObjcClass(String name) {
    try {
      return id(classes.containsKey(name) ? classes.get(name) : Class.forName("jbdevice." + name));
    }
    catch (ClassNotFoundException e) {
      return ID.NIL;
    }
  }

  public static ID allocateObjcClassPair(ID superclass, String name) {
    return id(new ObjcClass((ObjcClass)get(superclass), name, new HashMap<String, Callback>()));
  }

  public static synchronized Pointer createSelector(String name) {
    if (!selectors.contains(name)) selectors.add(name);
    return new Pointer(selectors.indexOf(name) + 1);
  }

  public static synchronized boolean addMethod(ID type, Pointer selector, Callback callback, String types) {
    ((ObjcClass)get(type)).methods.put(selectors.get((int)Pointer.nativeValue(selector) - 1), callback);
    return true;
  }

  public static synchronized void registerObjcClassPair(ID type) {
    classes.put(((ObjcClass)get(type)).name, get(type));
  }

  public static ID invoke(String className, String selector, Object... args) {
    return invoke(getObjcClass(className), selector, args);
  }

  public static ID invoke(ID id, String selector, Object... args) {
    Object target = get(id);
    if (target == null) return ID.NIL;
    for (ObjcClass type = target instanceof Instance ? ((Instance)target).isa : null; type != null; type = type.superclass) {
      if (type.methods.containsKey(selector)) {
        return call(type.methods.get(selector), "callback", Stream.concat(Stream.of(id, createSelector(selector)), Arrays.stream(args)).toArray());
      }
    }
    return call(target, selector.split(":")[0], args);
  }

  private static ID call(Object target, String name, Object[] args) {
    Class<?> type = target instanceof Class ? (Class<?>)target : target.getClass();
    for (Method method : type.getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == args.length) {
        method.setAccessible(true);
        try {
          return result(method.invoke(target instanceof Class ? null : target, args));
        }
        catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      }
    }
    throw new IllegalArgumentException(type.getName() + " does not recognize selector " + name);
  }

  // A new object other than one made by alloc is autoreleased into the thread's pool.
  private static synchronized ID result(Object value) {
    if (value == null || value instanceof ID) return value == null ? ID.NIL : (ID)value;
    if (value instanceof Integer) return new ID((Integer)value);
    if (pool.get() != null && !ids.containsKey(value) && !(value instanceof Instance)) pool.get().add(id(value));
    return id(value);
  }

  public static ID nsString(String s) {
    return result(s);
  }

  public static String toStringViaUTF8(ID id) {
    return (String)get(id);
  }

  public static class NSDictionary {
    private final Map<?, ?> map;

    public NSDictionary(ID id) {
      map = (Map<?, ?>)Foundation.get(id);
    }

    public ID get(String key) {
      return result(map.get(key));
    }
  }

  public static class NSAutoreleasePool {
    private final List<ID> outer = pool.get();

    public NSAutoreleasePool() {
      pool.set(new ArrayList<ID>());
    }

    public void drain() {
      synchronized (Foundation.class) {
        for (ID id : pool.get()) ids.remove(objects.remove(id.longValue()));
      }
      pool.set(outer);
    }
  }
}
