// Stand-in for androidx.paging:paging-rxjava2 (not served): a stream of PagedLists, rebuilt each time the data source is invalidated.
package androidx.paging;

import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxPagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;
    private Key initialLoadKey;
    private PagedList.BoundaryCallback<Value> boundaryCallback;
    private Scheduler fetchScheduler = Schedulers.io();
    private Scheduler notifyScheduler = AndroidSchedulers.mainThread();

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    public RxPagedListBuilder<Key, Value> setInitialLoadKey(Key key) {
        initialLoadKey = key;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setBoundaryCallback(PagedList.BoundaryCallback<Value> boundaryCallback) {
        this.boundaryCallback = boundaryCallback;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setFetchScheduler(Scheduler scheduler) {
        fetchScheduler = scheduler;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setNotifyScheduler(Scheduler scheduler) {
        notifyScheduler = scheduler;
        return this;
    }

    public Observable<PagedList<Value>> buildObservable() {
        final Executor fetchExecutor = command -> fetchScheduler.scheduleDirect(command);
        final Executor notifyExecutor = command -> notifyScheduler.scheduleDirect(command);
        return Observable.<PagedList<Value>>create(emitter -> {
            final DataSource.InvalidatedCallback[] callback = new DataSource.InvalidatedCallback[1];
            final Object[] current = new Object[2];
            final Runnable rebuild = new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    DataSource<Key, Value> old = (DataSource<Key, Value>) current[0];
                    if (old != null) {
                        old.removeInvalidatedCallback(callback[0]);
                    }
                    Key key = initialLoadKey;
                    PagedList<Value> previous = (PagedList<Value>) current[1];
                    if (previous != null && previous.getLastKey() != null) {
                        key = (Key) previous.getLastKey();
                    }
                    DataSource<Key, Value> dataSource = dataSourceFactory.create();
                    dataSource.addInvalidatedCallback(callback[0]);
                    current[0] = dataSource;
                    PagedList<Value> list = new PagedList.Builder<>(dataSource, config)
                            .setFetchExecutor(fetchExecutor)
                            .setNotifyExecutor(notifyExecutor)
                            .setBoundaryCallback(boundaryCallback)
                            .setInitialKey(key)
                            .build();
                    current[1] = list;
                    emitter.onNext(list);
                }
            };
            callback[0] = () -> fetchExecutor.execute(rebuild);
            emitter.setCancellable(() -> {
                DataSource<?, ?> dataSource = (DataSource<?, ?>) current[0];
                if (dataSource != null) {
                    dataSource.removeInvalidatedCallback(callback[0]);
                }
            });
            rebuild.run();
        }).subscribeOn(fetchScheduler).observeOn(notifyScheduler);
    }

    public Flowable<PagedList<Value>> buildFlowable(BackpressureStrategy backpressureStrategy) {
        return buildObservable().toFlowable(backpressureStrategy);
    }
}
