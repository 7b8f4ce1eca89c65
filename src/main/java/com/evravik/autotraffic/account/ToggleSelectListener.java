/*
 * Drives a single button that switches the favorites list in and out of edit mode. Outside edit
 * mode, a click shows the done drawable, turns edit mode on and redraws the list. In edit mode,
 * the non-empty selectedIds are joined into searchKeyword and passed to the presenter's
 * deleteFavorite. If nothing is selected, it leaves edit mode instead.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.R;

class ToggleSelectListener implements View.OnClickListener {
	final MyBusCollectPresenter selector;

	ToggleSelectListener(MyBusCollectPresenter selector) {
		this.selector = selector;
	}

	@Override
	public void onClick(View view) {// 切换编辑模式，编辑状态下删除选中项
		if (this.selector.editMode) {
			this.selector.searchKeyword = "";
			// Null and empty slots are skipped, so only real selections reach the keyword. For
			// example, ids {"7", null, "9"} build "7,9,".
			for (int i = 0; i < this.selector.selectedIds.length; i++) {
				if (this.selector.selectedIds[i] == null
						|| this.selector.selectedIds[i].equals("")) {
					continue;
				}
				selector.searchKeyword = selector.searchKeyword
						+ this.selector.selectedIds[i] + ",";
			}
			if (this.selector.searchKeyword.equals("")) {
				if (this.selector.editMode == true) {
					this.selector.activity.editButton
							.setBackgroundResource(R.drawable.title_bg_edit_color_button);
					this.selector.editMode = false;
					this.selector.adapter.notifyDataSetChanged();
				}
				return;
			}
			// The trailing comma is cut off before the call, so "7,9," is sent as "7,9".
			this.selector.deleteFavorite(this.selector.searchKeyword.substring(
					0, selector.searchKeyword.length() - 1));
			return;
		}
		this.selector.activity.editButton
				.setBackgroundResource(R.drawable.btn_complete_color_button);
		this.selector.editMode = true;
		this.selector.adapter.notifyDataSetChanged();
	}
}
