/*
 * Reacts to each change in the search box. A single ASCII letter jumps the list to the first city
 * under that letter; any other text filters the list by name prefix through filterCities.
 */
package com.evravik.autotraffic.common.switchcity;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.evravik.core.utils.PinyinUtils;

class SearchTextWatcher implements TextWatcher {

	final CityListController owner;

	SearchTextWatcher(CityListController cityListController) {
		owner = cityListController;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String keyword = owner.activity.searchEdit.getText().toString();

		if (owner.isLetter(keyword)) {
			if (owner.letterIndex != null) {
				// If a previous filter left one or no letter groups, the full list is bound again
				// first, which also rebuilds letterIndex, so the jump below can find the letter.
				if (owner.letterIndex.keySet().size() <= 1) {
					owner.showCities(owner.cityItems);
				}
				int sdk = Build.VERSION.SDK_INT;
				// The single letter is upper-cased through the pinyin helper, so "b" looks up "B".
				String targetLetter = PinyinUtils.toPinyin(keyword).substring(0, 1).toUpperCase();

				if (owner.letterIndex != null && owner.letterIndex.get(targetLetter) != null) {
					int position = (Integer) owner.letterIndex.get(targetLetter);
					owner.activity.listView.setSelection(position);

				}
			}
		} else {
			owner.filterCities(keyword);
		}

	}

}
