/*
 * Delivers posted event objects to registered subscribers by reflection. register scans the
 * subscriber's class chain once for single-argument methods carrying Subscribe2 and stores them in
 * a map keyed by the subscriber. post walks every stored method, picks those whose parameter type
 * accepts the event, and dispatches each according to its ThreadMode. A subscriber gets events
 * only between register and unregister, and all this state lives in the one shared instance from
 * getInstance.
 */
package com.pelranor.tianlang.frame.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    private static EventBus instance;

    private Map<Object, List<SubscriberMethod>> subscriptionsByObject = new HashMap<>();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs BackgroundThread subscribers when post is called on the main thread; the cached pool
     * reuses idle threads.
     */
    private ExecutorService backgroundExecutor = Executors.newCachedThreadPool();

    private EventBus() {

    }

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two racing
     * first callers from each building one.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    /**
     * Walks from the object's class up through its superclasses, stopping at the first class in a
     * java., javax. or android. package; methods of any visibility declared on each user class
     * visited are checked for Subscribe2.
     */
    private List<SubscriberMethod> findSubscriberMethods(Object obj) {
        List<SubscriberMethod> subscriberMethods = new CopyOnWriteArrayList<>();
        Class tmp = obj.getClass();
        while (tmp != null) {
            Method[] methods = tmp.getDeclaredMethods();
            String name = tmp.getName();
            if (name.startsWith("java.") || name.startsWith("javax.")
                    || name.startsWith("android.")) {
                // 跳过非用户自定义的基础类
                break;
            }
            for (Method method : methods) {
                Subscribe2 subscribe = method.getAnnotation(Subscribe2.class);
                if (subscribe != null) {
                    Class[] paramTypes = method.getParameterTypes();
                    // An annotated method with zero parameters, or with two or more, aborts the
                    // scan and so the whole register call.
                    if (paramTypes.length != 1) {
                        throw new RuntimeException("eventbus method not surpport more paramter");
                    }
                    Class eventType = paramTypes[0];
                    ThreadMode threadMode = subscribe.threadMode();
                    SubscriberMethod subscriberMethod = new SubscriberMethod(method, threadMode, eventType);
                    subscriberMethods.add(subscriberMethod);
                }
            }
            tmp = tmp.getSuperclass();
        }
        return subscriberMethods;
    }

    private void invokeSubscriber(SubscriberMethod subscriberMethod, Object subscriber, Object event) {
        try {
            // Errors thrown by the subscriber arrive wrapped in InvocationTargetException and are
            // only printed, so post carries on with the remaining methods.
            subscriberMethod.getMethod().invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void post(final Object event) {
        Set<Object> subscribers = subscriptionsByObject.keySet();
        for (final Object subscriber : subscribers) {
            List<SubscriberMethod> list = subscriptionsByObject.get(subscriber);
            for (final SubscriberMethod subscriberMethod : list) {
                event.getClass();
                subscriberMethod.getEventType();
                // A method taking a supertype matches subclasses too: for a String event, a method
                // declared for CharSequence or Object is called.
                if (!subscriberMethod.getEventType().isAssignableFrom(event.getClass())) {
                    continue;
                }
                switch (subscriberMethod.getThreadMode()) {
                    case PostThread: {
                        invokeSubscriber(subscriberMethod, subscriber, event);
                        break;
                    }
                    case MainThread: {
                        // Already on the main thread, the subscriber runs at once, before post
                        // returns; otherwise it runs later on the main looper.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            invokeSubscriber(subscriberMethod, subscriber, event);
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    invokeSubscriber(subscriberMethod, subscriber, event);
                                }
                            });
                        }

                        break;
                    }
                    case BackgroundThread: {
                        // Off the main thread it runs inline on the posting thread; only posts
                        // made on the main thread are moved to the pool.
                        if (Looper.getMainLooper() != Looper.myLooper()) {
                            invokeSubscriber(subscriberMethod, subscriber, event);
                        } else {
                            // 如果执行在主线程
                            backgroundExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    invokeSubscriber(subscriberMethod, subscriber, event);
                                }
                            });
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    public void register(Object subscirber) {
        subscirber.getClass();

        // Registering an object already present keeps its existing method list and skips the
        // rescan; lookup uses the object's equals and hashCode.
        List<SubscriberMethod> subscriberMethods = subscriptionsByObject.get(subscirber);
        if (subscriberMethods == null) {
            subscriberMethods = findSubscriberMethods(subscirber);
            subscriptionsByObject.put(subscirber, subscriberMethods);
        }
    }

    public void unregister(Object subscirber) {
        subscriptionsByObject.remove(subscirber);
    }
}
