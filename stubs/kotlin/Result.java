/*
 * Stand-in for the Kotlin standard library's kotlin.Result, with only what ChannelDispatcher calls.
 * Kotlin's own box-impl and constructor-impl can't be named from Java, so the real library can't
 * serve those calls.
 */
package kotlin;

public final class Result {
    // The success value, or a Failure holding the exception.
    public final Object value;

    private Result(Object value) {
        this.value = value;
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static Result box_impl(Object value) {
        return new Result(value);
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
