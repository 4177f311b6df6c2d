/*
 * Logs the error message, then returns an Observable that fails with
 * FactoryException.analysisExcetpion's conversion of the error, so it fits RxJava error-resume
 * operators.
 */
package com.evdadex.net.func;

import android.util.Log;

import com.evdadex.net.exceptions.FactoryException;

import rx.Observable;
import rx.functions.Func1;

public class ExceptionFunc implements Func1<Throwable, Observable> {
    @Override
    public Observable call(Throwable throwable) {
        Log.e("Tag", "-------->" + throwable.getMessage());
        return Observable.error(FactoryException.analysisExcetpion(throwable));
    }
}
