// Stand-in for the support library's android.support.v4.widget.DrawerLayout:
// a FrameLayout whose child with layout_gravity start is a drawer that opens over the content and closes.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout subclass here, while the library's DrawerLayout extends ViewGroup directly.
 */
public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {
		boolean open;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(FrameLayout.LayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	private DrawerListener listener;
	private Drawable shadow;
	private final Paint scrim = new Paint();

	public DrawerLayout(Context context) {
		this(context, null);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrim.setColor(0x99000000);
	}

	/**
	 * Static here, while in the support library isDrawerOpen is an instance method of the layout.
	 */
	public static boolean isDrawerOpen(View drawer) {
		return drawer.getLayoutParams() instanceof LayoutParams && ((LayoutParams) drawer.getLayoutParams()).open;
	}

	/** A shadow along the open drawer's edge. */
	public void setDrawerShadow() {
		// The library's setDrawerShadow takes the shadow drawable and its edge gravity; this one
		// takes nothing and always uses a fixed dark-to-clear gradient, drawn 8dp wide in
		// drawChild.
		shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0x66000000, 0});
		invalidate();
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public void openDrawer(View drawer) {
		setOpen(drawer, true);
	}

	public void closeDrawer(View drawer) {
		setOpen(drawer, false);
	}

	/** The child with layout_gravity start, or null. */
	public View getDrawerView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (isDrawer(getChildAt(i))) {
				return getChildAt(i);
			}
		}
		return null;
	}

	private boolean isDrawer(View child) {
		int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
		return gravity != -1 && (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
	}

	private void setOpen(View drawer, boolean open) {
		LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
		if (lp.open == open) {
			return;
		}
		lp.open = open;
		// There is no slide animation: the drawer shows or hides at once, where the library slides
		// it in and out.
		drawer.setVisibility(open ? VISIBLE : INVISIBLE);
		invalidate();
		if (listener != null) {
			// called back once the drawer has settled, as after the real one's slide
			post(() -> {
				if (open) {
					listener.onDrawerOpened(drawer);
				} else {
					listener.onDrawerClosed(drawer);
				}
			});
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (isDrawer(child)) {
			child.setVisibility(isDrawerOpen(child) ? VISIBLE : INVISIBLE);
		}
	}

	/** A touch on the content beside the open drawer closes it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View drawer = getDrawerView();
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && drawer != null && isDrawerOpen(drawer) && ev.getX() > drawer.getRight()) {
			closeDrawer(drawer);
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		View drawer = getDrawerView();
		if (drawer != null && isDrawerOpen(drawer)) {
			if (child != drawer) {
				canvas.drawRect(drawer.getRight(), 0, getWidth(), getHeight(), scrim);
			} else if (shadow != null) {
				shadow.setBounds(drawer.getRight(), 0, drawer.getRight() + (int) (8 * getResources().getDisplayMetrics().density), getHeight());
				shadow.draw(canvas);
			}
		}
		return result;
	}

	@Override
	public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof FrameLayout.LayoutParams ? new LayoutParams((FrameLayout.LayoutParams) p) : new LayoutParams(p);
	}

	@Override
	protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}
}
