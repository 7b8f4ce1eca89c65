/*
 * Keeps the form's selectedType equal to the text of whichever of the three radio buttons is
 * checked, so the value sent is the label the layout gives that button.
 */
package com.evravik.autotraffic.bus.ic;

import android.widget.RadioGroup;

import com.evravik.autotraffic.R;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final BusIcCorrectActivity activity;

	RadioCheckedListener(BusIcCorrectActivity outer) {
		activity = outer;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves selectedType as it was.
		if (checkedId == R.id.check_type_radio_1)
			activity.selectedType = activity.typeRadio1.getText()
					.toString();
		else if (checkedId == R.id.check_type_radio_2)
			activity.selectedType = activity.typeRadio2.getText()
					.toString();
		else if (checkedId == R.id.check_type_radio_3)
			activity.selectedType = activity.typeRadio3.getText()
					.toString();
	}
}
