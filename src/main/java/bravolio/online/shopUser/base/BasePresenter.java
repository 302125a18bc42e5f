package bravolio.online.shopUser.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the presenters' requests on the io thread, reports on the main thread and keeps them so
 * that the screen can cancel them.
 */
public class BasePresenter {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Raw types on purpose: some callers pair an Observable with an observer of another type.
     */
    @SuppressWarnings("unchecked")
    public void addDisposable(Observable observable, DisposableObserver observer) {
        compositeDisposable.add((DisposableObserver) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * Cancels every running request. The presenter stays usable.
     */
    public void removeDisposable() {
        compositeDisposable.clear();
    }
}
