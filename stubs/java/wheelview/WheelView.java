// Stand-in for the wheelview library's WheelView: a picker View showing an adapter's items around the current one; dragging up or down moves the current item.
package wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	/** Item text size in sp. */
	public int a = 16;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private final List<c> changedListeners = new ArrayList<c>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchStartY;
	private int touchStartItem;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	/** Cyclic: moving past the last item comes back to the first, and the other way. */
	public void a(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/** Text shown after the current item, e.g. a unit. */
	public void a(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	/** Moves to item index (wrapped when cyclic, else kept in range) and tells the changed-listeners. */
	public void a(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (c listener : new ArrayList<c>(changedListeners)) {
			listener.a(this, old, index);
		}
	}

	public void a(c listener) {
		changedListeners.add(listener);
	}

	private float textSizePx() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, a, getResources().getDisplayMetrics());
	}

	private int itemHeight() {
		return Math.max(1, Math.round(textSizePx() * 2));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int chars = (adapter != null ? adapter.getMaximumLength() : 0)
				+ (label != null ? label.length() : 0) + 2;
		int width = Math.round(chars * textSizePx()) + getPaddingLeft() + getPaddingRight();
		int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		paint.setTextSize(textSizePx());
		paint.setTextAlign(Paint.Align.CENTER);
		float x = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		int h = itemHeight();
		for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
			int index = currentItem + offset;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (offset == 0 && label != null) {
				text = text + label;
			}
			paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, x, centerY + offset * h + textSizePx() / 3f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getY();
			touchStartItem = currentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			a(touchStartItem + Math.round((touchStartY - event.getY()) / itemHeight()));
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
