package testsupport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Holds the stand-in's answers to one call until release() (at most 15 s); close() puts the call back as it was. */
public final class HeldCall implements AutoCloseable {
	private final String key;
	private final StubServer.Handler handler;
	private final CountDownLatch released = new CountDownLatch(1);

	public HeldCall(String key) {
		this.key = key;
		handler = StubServer.handler(key);
		StubServer.route(key, req -> {
			released.await(15, TimeUnit.SECONDS);
			return handler.handle(req);
		});
	}

	public void release() {
		released.countDown();
	}

	@Override
	public void close() {
		StubServer.route(key, handler);
	}
}
