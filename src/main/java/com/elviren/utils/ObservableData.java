/*
 * Holds a current value and pushes it through a PublishSubject when it is set or notified, giving
 * subscribers a main-thread stream or a raw stream. Stored state and emission are separate:
 * notifyChanged() re-emits the stored value, while notifyChanged(T) emits without storing.
 */
package com.elviren.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * ObservableData：数据订阅工具类
 *
 * 为项目中的业务数据提供绑定和订阅机制
 * 底层使用RxJava的PublishSubject实现
 *
 * PublishSubject: 将事件传递给已经订阅的订阅者。如果在订阅之前发送事件，则无法收到该事件。
 *
 * 示例：
 * //创建
 * val liveData = ObservableData<Boolean>(false)
 * //观察
 * liveData.observable().subscribe { ... }
 * //修改
 * liveData.value = true
 * //通知数据变化
 * liveData.notifyChanged()
 */
public class ObservableData<T> implements RxObservable<T> {

    private T mData;

    private final transient Subject<T> mPublisher;


    public ObservableData(T data) {
        mData = data;
        // A PublishSubject replays nothing, so a new subscriber does not receive the current
        // value; read it with getValue first if needed.
        mPublisher = PublishSubject.create();
    }

    public void setValue(T data) {
        // Emits on every call, even when the new value equals the old one.
        mData = data;
        notifyChanged();
    }

    public T getValue() {
        return mData;
    }

    @Override
    public void notifyChanged() {
        mPublisher.onNext(mData);
    }

    @Override
    public Observable<T> observable() {
        // Values are delivered on the Android main thread, whatever thread called setValue.
        return mPublisher.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<T> observe() {
        // hide() keeps callers from casting back to the Subject and emitting; values arrive on the
        // thread that emitted them.
        return mPublisher.hide();
    }

    public Observable<T> observeOnMain() {
        return mPublisher.observeOn(AndroidSchedulers.mainThread())
                .hide();
    }

    @Override
    public void notifyChanged(T data) {
        // Emits the given value without storing it, so getValue still returns the previous value
        // afterwards.
        mPublisher.onNext(data);
    }
}
