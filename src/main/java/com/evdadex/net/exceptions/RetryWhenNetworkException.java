/*
 * Plugs into retryWhen, turning each failure of the source into either a delayed resubscription or
 * a final error. Failures are numbered from 1 by zipping them with a range. A network failure
 * whose number is within count becomes a timer, and its tick triggers the retry.
 */
package com.evdadex.net.exceptions;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * retryWhen handler: a network failure is retried up to count times, the n-th retry waiting
 * delay + (n - 1) * increaseDelay ms. Any other failure, or one past the last retry, passes on.
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int count;
    private final long delay;
    private final long increaseDelay;

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        // range(1, count + 1) yields indexes 1 to count + 1, one more than there are retries. The
        // failure after the last retry therefore still gets an index and becomes an error; without
        // that extra index zip would complete and the source would end with no error.
        return observable
                .zipWith(Observable.range(1, count + 1), new Func2<Throwable, Integer, Attempt>() {
                    @Override
                    public Attempt call(Throwable throwable, Integer index) {
                        return new Attempt(throwable, index);
                    }
                })
                .flatMap(new Func1<Attempt, Observable<?>>() {
                    @Override
                    public Observable<?> call(Attempt attempt) {
                        if (isNetworkFailure(attempt.throwable) && attempt.index <= count) {
                            // With count 3, delay 1000 and increaseDelay 500, the retries wait
                            // 1000, 1500 and 2000 ms, and a fourth failure, index 4, is emitted as
                            // an error.
                            return Observable.timer(delay + (attempt.index - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(attempt.throwable);
                    }
                });
    }

    /**
     * Covers refused connections, DNS failures and both socket and general timeouts; HTTP error
     * replies are not retried.
     */
    private static boolean isNetworkFailure(Throwable throwable) {
        return throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof TimeoutException
                || throwable instanceof UnknownHostException;
    }

    /**
     * Pairs a failure with its 1-based number.
     */
    private static class Attempt {
        final Throwable throwable;
        final int index;

        Attempt(Throwable throwable, int index) {
            this.throwable = throwable;
            this.index = index;
        }
    }
}
