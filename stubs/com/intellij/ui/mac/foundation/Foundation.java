// Stand-in for the host IDE's Objective-C bridge: an in-memory Objective-C runtime whose table holds
// each object under its ID. A class made here answers a selector with the Callback added for it
// (self, selector, argument); any other object, or a class of the stand-in device library (package
// jbdevice), with its Java method named like the selector's first part.
package com.intellij.ui.mac.foundation;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class Foundation {
  private static final Map<Long, Object> objects = new HashMap<Long, Object>();
  private static final Map<Object, ID> ids = new IdentityHashMap<Object, ID>();
  private static final Map<String, Object> classes = new HashMap<String, Object>(Map.of("NSObject", new ObjcClass(null, "NSObject", Map.of())));

  record ObjcClass(ObjcClass superclass, String name, Map<String, Callback> methods) {
    public Instance alloc() {
      return new Instance(this);
    }
  }

  record Instance(ObjcClass isa) {
    public Instance init() {
      return this;
    }

    public void release() {
    }
  }

  public static synchronized ID id(Object object) {
    return ids.computeIfAbsent(object, o -> {
      objects.put((long)ids.size() + 1, o);
      return new ID(ids.size() + 1);
    });
  }

  private static synchronized Object get(long id) {
    return objects.get(id);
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
    return id(new ObjcClass((ObjcClass)get(superclass.longValue()), name, new HashMap<String, Callback>()));
  }

  public static Pointer createSelector(String name) {
    return new Pointer(id(name.intern()).longValue());
  }

  public static boolean addMethod(ID type, Pointer selector, Callback callback, String types) {
    ((ObjcClass)get(type.longValue())).methods.put((String)get(Pointer.nativeValue(selector)), callback);
    return true;
  }

  public static synchronized void registerObjcClassPair(ID type) {
    classes.put(((ObjcClass)get(type.longValue())).name, get(type.longValue()));
  }

  public static ID invoke(String className, String selector, Object... args) {
    return invoke(getObjcClass(className), selector, args);
  }

  public static ID invoke(ID id, String selector, Object... args) {
    Object target = get(id.longValue());
    if (target == null) return ID.NIL;
    for (ObjcClass type = target instanceof Instance ? ((Instance)target).isa : null; type != null; type = type.superclass) {
      if (type.methods.containsKey(selector)) return call(type.methods.get(selector), "callback", id, createSelector(selector), args[0]);
    }
    return call(target, selector.split(":")[0], args);
  }

  private static ID call(Object target, String name, Object... args) {
    Class<?> type = target instanceof Class ? (Class<?>)target : target.getClass();
    for (Method method : type.getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == args.length) {
        method.setAccessible(true);
        try {
          Object result = method.invoke(target instanceof Class ? null : target, args);
          return result instanceof Integer ? new ID((Integer)result) : result == null ? ID.NIL : id(result);
        }
        catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      }
    }
    throw new IllegalArgumentException(type.getName() + " does not recognize selector " + name);
  }

  public static ID nsString(String s) {
    return id(s);
  }

  public static String toStringViaUTF8(ID id) {
    return (String)get(id.longValue());
  }

  public static class NSDictionary {
    private final Map<?, ?> map;

    public NSDictionary(ID id) {
      map = (Map<?, ?>)Foundation.get(id.longValue());
    }

    public ID get(String key) {
      return map.get(key) == null ? ID.NIL : id(map.get(key));
    }
  }

  // The table keeps every object, so the pool has nothing to release.
  public static class NSAutoreleasePool {
    public void drain() {
    }
  }
}
