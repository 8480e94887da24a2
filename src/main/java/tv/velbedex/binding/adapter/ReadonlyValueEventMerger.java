/*
 * Merges several read-only value events into one. A single shared listener is subscribed to every
 * source in the list, and each value it receives is fired on an internal SimpleValueEvent.
 * Subscribers attach to that internal event, and all source subscriptions are removed on
 * finalization.
 */
package tv.velbedex.binding.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import tv.velbedex.binding.ListenerHandle;
import tv.velbedex.binding.ReadonlyValueEvent;
import tv.velbedex.binding.SimpleValueEvent;
import tv.velbedex.binding.ValueEvent;
import tv.velbedex.binding.ValueEventListener;

public class ReadonlyValueEventMerger<T, R extends ReadonlyValueEvent<T>> implements ReadonlyValueEvent<T> {

    public static <T, R extends ReadonlyValueEvent<T>> ReadonlyValueEvent<T> create(List<R> event) {
        return new ReadonlyValueEventMerger<T, R>(event);
    }

    /**
     * One listener instance is reused for every source. It reads derivedEvent only when an event
     * arrives, which is after the constructor has assigned it.
     */
    private final ValueEventListener<T> listener = new ValueEventListener<T>() {
        @Override
        public void onEvent(T value) {
            derivedEvent.fire(value);
        }
    };

    /**
     * Held by reference. Sources added to the list after construction are not subscribed, because
     * subscribing happens only in the constructor.
     */
    protected final List<R> events;
    private final ValueEvent<T> derivedEvent;
    private final ArrayList<ListenerHandle> listenerHandles;


    protected ReadonlyValueEventMerger(List<R> events) {
        this.events = events;

        derivedEvent = SimpleValueEvent.create();
        // Sized to the list, holding one handle per source in list order.
        listenerHandles = new ArrayList<ListenerHandle>(events.size());

        // An empty list means no subscriptions, so the merged event never fires from any source.
        for (R event : events) {
            listenerHandles.add(event.subscribe(listener));
        }
    }

    @Override
    public ListenerHandle subscribe(ValueEventListener<T> listener1) {
        return derivedEvent.subscribe(listener1);
    }

    @Override
    public ListenerHandle subscribe(ValueEventListener<T> listener1, Executor executor) {
        return derivedEvent.subscribe(listener1, executor);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Each stored handle is unsubscribed, detaching the shared listener from every source
            // it was added to.
            for (ListenerHandle listenerHandle : listenerHandles) {
                listenerHandle.unsubscribe();
            }
        } finally {
            super.finalize();
        }
    }
}
