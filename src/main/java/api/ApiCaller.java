/*
 * Builder-style runner: with() makes a caller, fetch() stores the parameter, and start()
 * subscribes the fetcher's observable on the io scheduler. Each item goes to Repository.save, and
 * errors are dropped. start() then registers the caller on the activity's lifecycle, so
 * onStateChanged can cancel on ON_DESTROY. fetch must come before start, since start reads param
 * when it builds the request; without it the fetcher gets null.
 */
package api;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.fetch.BaseFetcher;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Runs a fetch off the main thread for an activity, keeping its answer as the last good one of its
 * type (see Repository), and drops it when the activity is destroyed.
 */
public class ApiCaller<P, R> implements LifecycleEventObserver {
    private final FragmentActivity activity;
    private final BaseFetcher<P, R> fetcher;
    private P param;
    private Subscription subscription;

    public static <P, R> ApiCaller<P, R> with(FragmentActivity activity, BaseFetcher<P, R> fetcher) {
        return new ApiCaller<>(activity, fetcher);
    }

    public ApiCaller(FragmentActivity activity, BaseFetcher<P, R> fetcher) {
        this.activity = activity;
        this.fetcher = fetcher;
    }

    public ApiCaller<P, R> fetch(P param) {
        this.param = param;
        return this;
    }

    public Subscription start() {
        subscription = fetcher.fetch(param)
                .subscribeOn(Schedulers.io())
                .subscribe(Repository::save, error -> { });
        // Registered only after subscription is assigned, so onStateChanged never sees it unset.
        activity.getLifecycle().addObserver(this);
        return subscription;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            subscription.unsubscribe();
        }
    }
}
