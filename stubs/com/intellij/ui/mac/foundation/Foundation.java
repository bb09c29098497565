// Stand-in for the host IDE's Objective-C bridge: an in-memory runtime whose table holds each object
// under its ID. An instance of a class made here answers a selector with the Callback added for it
// (self, selector, argument); any other object, or a class of the stand-in device library (package
// jbdevice), with its Java method, or else field, named like the selector's first part.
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
  private static final ObjcClass NSObject = new ObjcClass(Map.of());

  // A class made here, usable from the start, with the Callbacks added to it.
  record ObjcClass(Map<String, Callback> methods) {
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

  public static ID getObjcClass(String name) {
    try {
      return id(name.equals("NSObject") ? NSObject : Class.forName("jbdevice." + name));
    }
    catch (ClassNotFoundException e) {
      return ID.NIL;
    }
  }

  public static ID allocateObjcClassPair(ID superclass, String name) {
    return id(new ObjcClass(new HashMap<String, Callback>()));
  }

  public static Pointer createSelector(String name) {
    return new Pointer(id(name.intern()).longValue());
  }

  public static boolean addMethod(ID type, Pointer selector, Callback callback, String types) {
    ((ObjcClass)get(type.longValue())).methods.put((String)get(Pointer.nativeValue(selector)), callback);
    return true;
  }

  public static void registerObjcClassPair(ID type) {
  }

  public static ID invoke(String className, String selector, Object... args) {
    return invoke(getObjcClass(className), selector, args);
  }

  public static ID invoke(ID id, String selector, Object... args) {
    Object target = get(id.longValue());
    if (target == null) return ID.NIL;
    if (target instanceof Instance instance && instance.isa.methods.containsKey(selector)) {
      return call(instance.isa.methods.get(selector), "callback", id, createSelector(selector), args[0]);
    }
    return call(target, selector.split(":")[0], args);
  }

  private static ID call(Object target, String name, Object... args) {
    Class<?> type = target instanceof Class ? (Class<?>)target : target.getClass();
    try {
      for (Method method : type.getMethods()) {
        if (method.getName().equals(name) && method.getParameterCount() == args.length) {
          method.setAccessible(true);
          Object result = method.invoke(target instanceof Class ? null : target, args);
          return result instanceof Integer ? new ID((Integer)result) : result == null ? ID.NIL : id(result);
        }
      }
      return id(type.getField(name).get(target));
    }
    catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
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
