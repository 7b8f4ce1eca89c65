/*
 * Handles a pick in a choice dialog: an empty choice reveals a free-text field, and any other
 * choice fills that field and hides it.
 */
package com.evravik.autotraffic.taxi.auto;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class ChoiceDialogListener implements DialogInterface.OnClickListener {

	private final EditText input;

	private final String[] choices;

	final TaxiAutoCallController owner;

	ChoiceDialogListener(TaxiAutoCallController controller, String[] choices, EditText editText) {
		this.owner = controller;
		this.choices = choices;
		this.input = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes choices, so it must be a list position; for choices {"Late", ""}, position
		// 1 shows the input for typing.
		if (choices[which].equals("")) {
			input.setVisibility(View.VISIBLE);
		} else {
			input.setText(choices[which]);
			input.setVisibility(View.GONE);
		}
	}

}
