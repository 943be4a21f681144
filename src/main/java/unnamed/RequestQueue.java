package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ImageRequests on background threads and delivers their answers on the main thread. Every
 * request added is tagged with the queue's owner, so cancelAll(owner) drops the answers not yet
 * delivered.
 */
public final class RequestQueue {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "RequestQueue");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object owner;
    private volatile boolean cancelled;

    public RequestQueue(Object owner) {
        this.owner = owner;
    }

    public ImageRequest add(final ImageRequest request) {
        WORKERS.execute(() -> {
            final Object result = request.fetch();
            mainHandler.post(() -> {
                if (!cancelled) request.deliver(result);
            });
        });
        return request;
    }

    public void cancelAll(Object tag) {
        if (tag == owner) cancelled = true;
    }
}
