/*
 * Keeps a list of subjects per tag: register adds one and returns it as an Observable, unregister
 * removes and completes it, post pushes an event into each. register and unregister are
 * synchronized with each other; post is not, and reads through the concurrent map and
 * copy-on-write lists so it can run alongside them.
 */
package com.jalnotra.news.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus keyed by tag. Each register call gets its own subject; post delivers the
 * event on the posting thread to every subject still registered under that tag.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();

    /**
     * A tag stays here only while it has at least one subject.
     */
    private final Map<String, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(String tag) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        Subject<Object> subject = PublishSubject.create();
        list.add(subject);
        // The cast is unchecked, so every poster under a tag must send the type its subscribers
        // expect.
        return (Observable<T>) subject;
    }

    /**
     * A null observable is ignored, so screens that returned before registering can still call
     * this.
     */
    public synchronized void unregister(String tag, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null || observable == null) {
            return;
        }
        // Matched by identity, so only the exact observable register returned is removed.
        if (list.remove(observable)) {
            // Completing ends the subscriber's subscription.
            ((Subject<?>) observable).onComplete();
        }
        // Removes the tag once empty, so post then skips it.
        if (list.isEmpty()) {
            subjects.remove(tag);
        }
    }

    public void post(String tag, Object event) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            // The copy-on-write list is iterated as a snapshot, so a subject unregistered during
            // post may still get this event.
            for (Subject<Object> subject : list) {
                subject.onNext(event);
            }
        }
    }
}
