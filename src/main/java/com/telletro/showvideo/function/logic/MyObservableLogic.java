/*
 * A single process-wide Observable: post marks it changed and synchronously hands the object to
 * every registered observer.
 */
package com.telletro.showvideo.function.logic;

import java.util.Observable;

/**
 * 全局的被观察者：post 一个消息就通知所有观察者（如 "1" = 房间列表的标签已更新）。
 */
public class MyObservableLogic extends Observable {

	private static MyObservableLogic mInstance;

	private MyObservableLogic() {
	}

	public static synchronized MyObservableLogic getInstance() {
		if (mInstance == null) {
			mInstance = new MyObservableLogic();
		}
		return mInstance;
	}

	/**
	 * 通知观察者，在调用者的线程上执行
	 */
	public void post(Object obj) {
		// setChanged must come first, or notifyObservers returns without calling any observer.
		setChanged();
		notifyObservers(obj);
	}
}
