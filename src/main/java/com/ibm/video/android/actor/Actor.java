/*
 * A small actor runtime: each actor owns a mailbox queue and a current Behavior, and tell enqueues
 * a message and asks the Executor to run the actor. An AtomicInteger flag lets only one scheduled
 * run exist per actor at a time. Each run handles one message and then reschedules itself while
 * messages remain. Handling a message yields an Effect, which maps the current behavior to the
 * next one. create first sends the actor its own address, so the real behavior can be built with
 * access to it. typed and scheduleMessage are thin helpers over tell.
 */
package com.ibm.video.android.actor;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("UnusedDeclaration")
public class Actor {

    private static final Logger logger = LoggerFactory.getLogger(Actor.class);

    /**
     * An Effect receives the behavior that handled the message and returns the behavior for the
     * next message.
     */
    public static interface Effect extends Fun<Behavior, Behavior> {
    }

    public static final Effect stay = new Effect() {
        @Override
        public Behavior apply(Behavior behavior) {
            return behavior;
        }
    };

    /**
     * Swaps in a behavior that answers every later message with stay, so messages are still taken
     * from the mailbox but have no effect.
     */
    public static final Effect die = become(new Behavior() {
        @Override
        public Effect apply(Object o) {
            return stay;
        }
    });

    /**
     * The returned Effect ignores the current behavior and always yields the given one.
     */
    public static Effect become(final Behavior behavior) {
        return new Effect() {
            @Override
            public Behavior apply(Behavior behavior1) {
                return behavior;
            }
        };
    }

    public static interface Fun<T, R> {

        R apply(T arg);
    }

    public static interface Address {

        Address tell(Object message);
    }

    public static interface AddressT<T> {

        AddressT<T> tell(T message);
    }

    public static interface Behavior extends Fun<Object, Effect> {
    }

    /**
     * Wraps a fixed behavior in a factory that ignores the self address, then delegates to the
     * factory form of create.
     */
    public static Address create(final Behavior initialBehavior, final Executor executor) {
        return create(new Fun<Address, Behavior>() {
            @Override
            public Behavior apply(Address self) {
                return initialBehavior;
            }
        }, executor);
    }

    abstract static class AtomicRunnableAddress implements Runnable, Address {

        /**
         * 1 while a run is scheduled or executing, 0 otherwise; async sets it to 1, and run clears
         * it when it finishes.
         */
        protected final AtomicInteger on = new AtomicInteger();
    }

    /**
     * The factory receives this actor's own address and returns the behavior that handles every
     * later message.
     */
    public static Address create(final Fun<Address, Behavior> initialBehavior, final Executor executor) {
        AtomicRunnableAddress addr = new AtomicRunnableAddress() {

            private final ConcurrentLinkedQueue<Object> mailbox = new ConcurrentLinkedQueue<Object>();

            // Starts as the bootstrap behavior below; only run reads and replaces it.
            private Behavior behavior;

            {
                // Bootstrap: the first Address message builds the real behavior from the factory.
                // create sends the actor's own address before returning it, so on the FIFO queue
                // that message comes first. Any other message handled here is dropped with stay.
                behavior = new Behavior() {

                    @Override
                    public Effect apply(Object message) {
                        if (message instanceof Address) {
                            return become(initialBehavior.apply((Address) message));
                        }
                        return stay;
                    }
                };
            }

            @Override
            public final Address tell(Object message) {
                // Each accepted message triggers async, which schedules a run only if none is
                // pending.
                if (mailbox.offer(message)) {
                    async();
                }
                return this;
            }

            @Override
            public final void run() {
                // Runs only when async has claimed the flag, so two runs never handle messages for
                // this actor at the same time.
                if (on.get() == 1) {
                    Object message = mailbox.poll();
                    try {
                        // Two steps: the behavior maps the message to an Effect, and the Effect
                        // maps the old behavior to the new one. If an exception is thrown, the old
                        // behavior is kept.
                        behavior = behavior.apply(message).apply(behavior);
                    } catch (Throwable e) {
                        logger.warn("", e);
                        throw e;
                    } finally {
                        // The flag must be cleared before async, or its compareAndSet(0, 1) would
                        // fail and queued messages would wait until the next tell.
                        on.set(0);
                        async();
                    }
                }
            }

            private void async() {
                // Schedules only when there is work and no run is pending; the compare-and-set
                // decides which caller submits when tell and run race.
                if (!mailbox.isEmpty() && on.compareAndSet(0, 1)) {
                    try {
                        executor.execute(this);
                    } catch (RuntimeException e) {
                        logger.warn("", e);
                        // If the executor rejects the task, the flag is reset so a later tell can
                        // try again; the exception then reaches the caller of tell.
                        on.set(0);
                        throw e;
                    }
                }
            }
        };

        // The self-address message starts the bootstrap, and tell returns the same address for the
        // caller.
        return addr.tell(addr);
    }

    /**
     * Forwards each message to the untyped address; the type parameter exists only at compile
     * time.
     */
    public static <T> AddressT<T> typed(final Address addr) {
        return new AddressT<T>() {

            @Override
            public AddressT<T> tell(T message) {
                addr.tell(message);
                return this;
            }
        };
    }

    /**
     * The delay is in milliseconds; when it expires, the task delivers msg through an ordinary
     * tell.
     */
    public static void scheduleMessage(final ScheduledExecutorService executor, final Address address, final Object msg, long delay) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                address.tell(msg);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
