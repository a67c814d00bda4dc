package concurrent.pool;

public final class WarmUpTask implements Runnable {
	public static final WarmUpTask INSTANCE = new WarmUpTask ();
	
	@Override
	public final void run () {
		// Touching the shared instance forces its initialization
		WorkerPool pool = WorkerPool.INSTANCE;
	}
}
