/*
 * Creates plain threads for the update pool, each named app update thread so they can be
 * recognized in thread dumps.
 */
package sdk.internal.core.update.manager;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class UpdateThreadFactory implements ThreadFactory {
	public UpdateThreadFactory(UpdateThreadPool pool) {
	}

	@Override
	public Thread newThread(@NonNull Runnable r) {
		Thread thread = new Thread(r);
		thread.setName("app update thread");
		return thread;

	}
}
