package callback;

import rx.functions.Action1;

/** Receives a fetch's result. */
public interface ResultConsumer<T> extends Action1<T> {
}
