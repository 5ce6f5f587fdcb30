package app.di;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.firebase.components.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;

// A pub-sub mechanism for components to interact without referencing each other.
class EventBus implements Subscriber {
  private final Executor executor;
  /**
   * Keyed by event type, then by handler. Subscribing the same handler twice for one type keeps a
   * single entry, and the later executor replaces the earlier one. The outer HashMap is only
   * written inside synchronized subscribe.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers =
      new HashMap<>();
  /**
   * While non-null, post() buffers events here instead of dispatching them.
   */
  private Queue<Event> queue = new ArrayDeque<>();

  EventBus(Executor executor) {
    this.executor = executor;
  }

  // Has no lookup; always throws a NullPointerException.
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> findSubscribers(
      Event event) {
    throw null;
  }

  public static void invokeSubscriber(
      Map.Entry<EventHandler<Object>, Executor> entry, Event event) {
    // Runs on whichever thread the entry's executor chose, not the posting thread.
    entry.getKey().handle(event);
  }

  /**
   * Registers {@code handler} to receive events of type {@code eventType} on the given executor
   * service.
   */
  @Override
  public synchronized <T> void subscribe(
      Class<T> eventType, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(eventType);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    // The per-type map is created on the first subscription for that type.
    if (!subscribers.containsKey(eventType)) {
      subscribers.put(eventType, new ConcurrentHashMap<>());
    }
    @SuppressWarnings("unchecked")
    EventHandler<Object> eventHandler = (EventHandler<Object>) handler;
    subscribers.get(eventType).put(eventHandler, executor);
  }

  /** Registers {@code subscriber} to receive events of type {@code eventType} on the default executor. */
  @Override
  public <T> void subscribe(Class<T> eventType, EventHandler<? super T> subscriber) {
    // Falls back to the executor given to the constructor.
    subscribe(eventType, executor, subscriber);
  }

  /** Stops {@code handler} from receiving events of type {@code eventType}. */
  @Override
  public synchronized <T> void unsubscribe(Class<T> eventType, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(eventType);
    Preconditions.checkNotNull(handler);
    if (!subscribers.containsKey(eventType)) {
      return;
    }
    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = subscribers.get(eventType);
    handlers.remove(handler);
    // The per-type map goes with its last handler, as subscribe creates it with its first.
    if (handlers.isEmpty()) {
      subscribers.remove(eventType);
    }
  }

  /** Drains the queue of events. */
  void drainQueue() {

    final Queue<Event> eventQueue;
    synchronized (this) {
      // The queue is taken and replaced by null under the lock, so it is handed over once and
      // later posts stop buffering.
      eventQueue = (queue != null) ? queue : null;
      if (eventQueue != null) {
        queue = null;
      }
    }

    if (eventQueue != null) {
      for (Event nextEvent : eventQueue) {
        Objects.requireNonNull(nextEvent);
        post(nextEvent);
      }
    }
  }

  public void post(Event obj) {
    Preconditions.checkNotNull(obj);
    synchronized (this) {
      // Checked and appended under the same lock drainQueue uses, so no event lands in a queue
      // that was already taken.
      if (queue != null) {
        queue.add(obj);
        return;
      }
    }

    // For each subscriber in the ConcurrentHashMap, execute them to dispatch callbacks with the
    // subscriber corresponding to our EventHandler and the execute being handled on the Executor
    for (final Map.Entry<EventHandler<Object>, Executor> entry : findSubscribers(obj)) {
      // Each handler is submitted to its own executor, and post returns without waiting for any
      // handler.
      entry.getValue().execute(() -> invokeSubscriber(entry, obj));
    }
  }
}
