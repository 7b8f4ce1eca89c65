/*
 * Search box watcher. A single ASCII letter jumps the list to the first city with that initial
 * using the controller's letterIndex. Any other text, including empty text, filters the list by
 * name prefix.
 */
package com.evravik.autotraffic.common.set;

import android.text.Editable;
import android.text.TextWatcher;

import com.evravik.core.utils.PinyinUtils;

class SearchTextWatcher implements TextWatcher {
    final OfflineMapController controller;

    SearchTextWatcher(final OfflineMapController controller) {
        super();
        this.controller = controller;
    }

    @Override  // android.text.TextWatcher
    public void afterTextChanged(final Editable s) {
    }

    @Override  // android.text.TextWatcher
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override  // android.text.TextWatcher
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        String searchText = controller.activity.searchEdit.getText()
                .toString();

        if (this.controller.isLetter(searchText)) {
            //先判断搜索字母在否在城市列表中
            if (((this.controller.letterIndex == null))) {
                return;
            }

            // An index with one key or fewer has no usable letter groups, so the sorted list is
            // shown again; that builds a new adapter and index if another adapter was showing.
            if (this.controller.letterIndex.keySet().size() <= 1) {        //没有字母索引
                this.controller.showSortedList(this.controller.cities);
            }

            // The letter is run through pinyin and upper-cased, so "b" matches the "B" key.
            String initial = PinyinUtils.toPinyin(searchText).substring(0, 1).toUpperCase();

            // A letter with no group leaves the list where it is.
            if (this.controller.letterIndex == null || this.controller.letterIndex.get(initial) == null) {            //搜索字母不在城市列表中
                return;
            }
            int position = (Integer) this.controller.letterIndex.get(initial);
            controller.activity.cityListView.setSelection(position);
        } else {
            this.controller.filterCities(searchText);
        }
    }
}
