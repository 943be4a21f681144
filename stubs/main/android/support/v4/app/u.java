// Stand-in for the support library's fragment manager (shrunk name `u`): hands on to the framework's FragmentManager.
package android.support.v4.app;

public class u {
	private final android.app.FragmentManager manager;

	public u(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	/** beginTransaction() */
	public FragmentTransaction a() {
		return beginTransaction();
	}

	/** findFragmentById(int) */
	public android.app.Fragment a(int id) {
		return manager.findFragmentById(id);
	}
}
