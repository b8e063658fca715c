/*
 * Lazily built singleton whose executor has one thread. Update tasks therefore run one after
 * another, in the order execute receives them.
 */
package sdk.internal.core.update.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * app更新下载的线程池
 */
public class UpdateThreadPool {
	public volatile static UpdateThreadPool instance = null;
	public ThreadPoolExecutor executor;

	public UpdateThreadPool() {
		// Core and max size are both 1 and the queue is unbounded, so extra tasks wait instead of
		// being rejected. By default the 60 s keep-alive does not retire the core thread.
		executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new UpdateThreadFactory(this));
	}

	public static UpdateThreadPool getInstance() {
		// Double-checked locking. The volatile field makes the finished pool visible to other
		// threads.
		if (instance == null) {
			synchronized (UpdateThreadPool.class) {
				if (instance == null) {
					instance = new UpdateThreadPool();
				}
			}
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
