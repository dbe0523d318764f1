/*
 * Process-wide tracker that queues all telemetry work on one single-thread executor, so tasks run
 * in submission order. Its state is read and written under a lock: 1 while initialising, 2 when
 * ready, and 3, 4 or 5 when finished. Once finished, new events, screens and results are dropped.
 * Activity events 2 and 4 also switch the background network gate's override on and off before the
 * event is queued.
 */
package app.telemetry;

import android.app.Activity;
import android.os.Bundle;

import com.quarinix.android.bjsrestaurant.BjsApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import app.tracking.ClientConfig;

public class Tracker implements ResultCallback2 {
	public static final Tracker instance = new Tracker();

	public final ExecutorService executor = Executors.newSingleThreadExecutor(new ExecutorThreadFactory());
	public final ReentrantLock lock = new ReentrantLock();

	/**
	 * Volatile and also written under the lock; callers read it through getState.
	 */
	public volatile int state = 1;

	public static boolean isReady(Tracker tracker) {
		return tracker.getState() == 2;
	}

	@Override
	public final void onResult(ClientStatus clientStatus, Object userData) {
		if (!isFinished() && TelemetryClient.instance != null) {
			executor.execute(new OperationTask(this, clientStatus, userData));
		}
	}

	public final void onActivityEvent(int type, Activity activity, Bundle bundle) {
		BackgroundNetworkGate gate;
		switch (type) {
			case 0:
				throw null;
			case 2: {
				synchronized (BackgroundNetworkGate.class) {
					gate = BackgroundNetworkGate.INSTANCE;
				}
				gate.setOverride(true);
				break;
			}
			case 4: {
				synchronized (BackgroundNetworkGate.class) {
					gate = BackgroundNetworkGate.INSTANCE;
				}
				gate.setOverride(false);
			}
		}
		if (!isFinished()) {
			executor.execute(new ActivityEventTask(this, type, activity, bundle));
		}
	}

	public final void init(BjsApplication bjsApplication, ClientConfig clientConfig) {
		lock.lock();
		state = 1;
		lock.unlock();
		// A missing application context fails init at once with state 3, instead of queuing
		// ConfigInitTask.
		if (bjsApplication.getApplicationContext() == null) {
			lock.lock();
			state = 3;
			lock.unlock();
			onResult(ClientStatus.INIT_FAILURE, null);
			return;
		}
		executor.execute(new ConfigInitTask(this, clientConfig, bjsApplication));
	}

	public final void trackScreen(String screenName) {
		if (isFinished()) {
			return;
		}
		executor.execute(new TrackPageTask(this, screenName));
	}

	public final void trackEvent(String event, String detail) {
		if (isFinished()) {
			return;
		}
		executor.execute(new TrackEventTask(this, event, detail));
	}

	/**
	 * true only means the event was queued on the executor, not that it was sent.
	 */
	public final boolean submitEvent(SdkEvent sdkEvent) {
		if (isFinished()) {
			return false;
		}
		executor.execute(new ReportEventTask(this, sdkEvent));
		return true;
	}

	public final int getState() {
		lock.lock();
		int state = this.state;
		lock.unlock();
		return state;
	}

	public final boolean isFinished() {
		return getState() == 5 || getState() == 4 || getState() == 3;
	}
}
