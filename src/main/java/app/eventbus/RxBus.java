/*
 * Process-wide event bus over one serialized PublishSubject. post pushes only to current
 * subscribers. postSticky also stores the latest event for its exact runtime class, so
 * toStickyObservable can replay it to late subscribers. Typed streams subscribe on the IO
 * scheduler and deliver on the Android main thread.
 */
package app.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    /**
     * Serialized so post may be called from several threads at once.
     */
    public final Subject<Object> subject = PublishSubject.create().toSerialized();
    public final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public RxBus() {
    }

    public static RxBus getDefault() {
        return SingletonHolder.get();
    }

    public static class SingletonHolder {
        public static final RxBus instance = new RxBus();

        public static RxBus get() {
            return instance;
        }

    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    public Observable<Object> toObservable() {
        return subject;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType.
        return subject.ofType(eventType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> toStickyObservable(Class<T> eventType) {
        // Holding the same lock as postSticky and the remove methods keeps this lookup from
        // interleaving with a store or removal.
        synchronized (stickyEvents) {
            Observable<T> x = subject.ofType(eventType).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Object v = stickyEvents.get(eventType);
            if (v != null) {
                // The stored event is merged in after observeOn, so it arrives on the subscribing
                // thread, while live events arrive on the main thread.
                return x.mergeWith(Observable.just(eventType.cast(v)));
            } else {
                return x;
            }
        }
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            // Keyed by exact class, so a sticky subclass event is not found under a superclass
            // key; a newer event of the same class replaces the old one.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            // Returns null when nothing is stored for that class.
            return eventType.cast(stickyEvents.get(eventType));
        }
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    public void removeAllStickyEvents() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }
}
