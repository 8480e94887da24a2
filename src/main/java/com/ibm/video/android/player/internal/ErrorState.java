/*
 * A closed set of error values: the private constructor allows only the nested classes as
 * subclasses. Each of them routes itself to one ErrorStateHandler method through apply, so callers
 * need no instanceof chain. Equality is by concrete class.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.ums.InboundUmsMessage;

import javax.annotation.Nullable;

import quince.Verify;

/**
 * The error the state machine publishes; NoError when there is none. Values of one kind are
 * equal (Rejected also compares its reject), so setting the same error again notifies nobody.
 */
public abstract class ErrorState {

    private ErrorState() {
    }

    public abstract void apply(ErrorStateHandler handler);

    @Override
    public boolean equals(@Nullable Object o) {
        // Equal exactly when the runtime classes match, so any two NoError instances are equal.
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public String toString() {
        return "ErrorState." + getClass().getSimpleName();
    }

    public static final class NoError extends ErrorState {
        @Override
        public void apply(ErrorStateHandler handler) {
            handler.onNoError();
        }
    }

    /**
     * UMS or the stream could not be reached, after the retries ran out.
     */
    public static final class ConnectionError extends ErrorState {
        @Override
        public void apply(ErrorStateHandler handler) {
            handler.onConnectionError();
        }
    }

    /**
     * No playable stream format was offered in time.
     */
    public static final class ContentNotPlayable extends ErrorState {
        @Override
        public void apply(ErrorStateHandler handler) {
            handler.onContentNotPlayable();
        }
    }

    /**
     * UMS refused the viewer (password, geo lock, ...).
     */
    public static final class Rejected extends ErrorState {
        public final InboundUmsMessage.Reject reject;

        public Rejected(InboundUmsMessage.Reject reject) {
            // A null reject fails here, so equals and hashCode can use the field without null
            // checks.
            this.reject = Verify.verifyNotNull(reject);
        }

        @Override
        public void apply(ErrorStateHandler handler) {
            handler.onRejected(reject);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            // super.equals checks the class first, so the cast cannot fail, and an error of a
            // different kind is unequal.
            return super.equals(o) && reject.equals(((Rejected) o).reject);
        }

        @Override
        public int hashCode() {
            // Equal Rejected values have equal rejects and therefore equal hashes, as the equals
            // contract requires.
            return reject.hashCode();
        }

        @Override
        public String toString() {
            return "ErrorState.Rejected{" + reject + '}';
        }
    }
}
