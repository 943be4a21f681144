// Stand-in for the support library's fragment manager: hands on to the framework's FragmentManager.
package android.support.v4.app;

public class FragmentManager {
	private final android.app.FragmentManager manager;

	public FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	public android.app.Fragment findFragmentById(int id) {
		return manager.findFragmentById(id);
	}
}
