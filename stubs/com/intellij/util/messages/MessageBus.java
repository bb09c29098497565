// Stand-in for the host IDE's MessageBus: a publisher calls every subscriber of its topic at once.
package com.intellij.util.messages;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus {
  private final Map<Topic<?>, List<Object>> subscribers = new ConcurrentHashMap<Topic<?>, List<Object>>();

  /**
   * Handlers subscribe on the bus itself and are never removed; the IDE's bus subscribes through a
   * connection.
   */
  public <L> void subscribe(Topic<L> topic, L handler) {
    subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<Object>()).add(handler);
  }

  public <L> L syncPublisher(final Topic<L> topic) {
    return topic.getListenerClass().cast(Proxy.newProxyInstance(topic.getListenerClass().getClassLoader(),
      new Class<?>[]{topic.getListenerClass()}, (proxy, method, args) -> {
        List<Object> handlers = subscribers.get(topic);
        if (handlers != null) {
          for (Object handler : handlers) method.invoke(handler, args);
        }
        return null;
      }));
  }
}
