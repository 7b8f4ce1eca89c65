/*
 * TextView for the history row. It is not editable and shows no text context menu, because the
 * items and header of the default menu are cleared after it is built. Menu ids 0 and 1 only show a
 * toast; any other id returns false without reaching TextView's own handling. The movement method
 * is left null here and is set later by QueryHistoryHelper.showTextLink.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

public class HistTextView extends TextView {

	public HistTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public HistTextView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean getDefaultEditable() {
		return false;
	}

	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return null;
	}

	@Override
	protected void onCreateContextMenu(final ContextMenu menu) {
		super.onCreateContextMenu(menu);

		menu.clear();
		menu.clearHeader();
	}

	@Override
	public boolean onTextContextMenuItem(final int id) {
		boolean consumed = true;
		switch (id) {
		case 0:
			UserApp.showShortToast("你要删除该条历史记录");
			break;
		case 1:
			UserApp.showShortToast("你要删除全部历史记录");
			break;
		default:
			consumed = false;
			break;
		}
		return consumed;
	}
}
