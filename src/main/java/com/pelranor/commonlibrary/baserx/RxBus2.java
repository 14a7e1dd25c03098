package com.pelranor.commonlibrary.baserx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 按 tag 分发事件的总线
 */
public final class RxBus2 {
    private static volatile RxBus2 instance;
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    private RxBus2() {
    }

    public static RxBus2 getInstance() {
        if (instance == null) {
            synchronized (RxBus2.class) {
                if (instance == null) {
                    instance = new RxBus2();
                }
            }
        }
        return instance;
    }

    public void post(String tag, Object content) {
        bus.onNext(new Event(tag, content));
    }

    @SuppressWarnings("unchecked")
    <T> Observable<T> toObservable(String tag) {
        return bus.filter(event -> event.tag.equals(tag)).map(event -> (T) event.content);
    }

    private static final class Event {
        final String tag;
        final Object content;

        Event(String tag, Object content) {
            this.tag = tag;
            this.content = content;
        }
    }
}
