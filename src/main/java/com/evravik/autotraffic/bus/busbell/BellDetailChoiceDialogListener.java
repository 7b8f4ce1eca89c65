/*
 * Handles a pick in the advance-stop dialog. For choice n (0 to 3), the activity's stopIndex must
 * be at least n+2. When it is, the chosen label goes into timeView, the hint is cleared and
 * selectStop(n+2) is called; otherwise a toast is shown. The dialog is dismissed first in every
 * case.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.DialogInterface;

import com.evravik.autotraffic.main.MyApp;

class BellDetailChoiceDialogListener implements DialogInterface.OnClickListener
{
	/**
	 * Gives access to the detail activity through the listener that built the dialog.
	 */
	final BellDetailStationChoiceListener choiceListener;

	BellDetailChoiceDialogListener(BellDetailStationChoiceListener choice)
	{
		this.choiceListener = choice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		switch (which)
		{
		case 0:
			// Example: stopIndex 1 gives 1 - 2 = -1, which fails the test, so "two stops ahead" is
			// refused unless stopIndex is at least 2.
			if (choiceListener.detailActivity.stopIndex - 2 > -1)
			{
				// advanceStops is indexed by which, so its order must match the offsets 2 to 5
				// passed to selectStop in the four cases.
				choiceListener.detailActivity.timeView.setText(choiceListener.detailActivity.advanceStops[which].trim());
				choiceListener.detailActivity.timeView.setHint("");
				choiceListener.detailActivity.selectStop(2);
			}
			else
			{
				dialog.dismiss();
				MyApp.showToast(choiceListener.detailActivity, "");
			}

			break;
		case 1:
			if (choiceListener.detailActivity.stopIndex - 3 > -1)
			{
				choiceListener.detailActivity.timeView.setText(choiceListener.detailActivity.advanceStops[which].trim());
				choiceListener.detailActivity.timeView.setHint("");
				choiceListener.detailActivity.selectStop(3);
			}
			else
			{
				dialog.dismiss();
				MyApp.showToast(choiceListener.detailActivity, "");
			}

			break;

		case 2:
			if (choiceListener.detailActivity.stopIndex - 4 > -1)
			{
				choiceListener.detailActivity.timeView.setText(choiceListener.detailActivity.advanceStops[which].trim());
				choiceListener.detailActivity.timeView.setHint("");
				choiceListener.detailActivity.selectStop(4);
			}
			else
			{
				dialog.dismiss();
				MyApp.showToast(choiceListener.detailActivity, "");
			}

			break;

		case 3:
			if (choiceListener.detailActivity.stopIndex - 5 > -1)
			{
				choiceListener.detailActivity.timeView.setText(choiceListener.detailActivity.advanceStops[which].trim());
				choiceListener.detailActivity.timeView.setHint("");
				choiceListener.detailActivity.selectStop(5);
			}
			else
			{
				dialog.dismiss();
				MyApp.showToast(choiceListener.detailActivity, "");
			}

			break;

		// Picks beyond the fourth entry of advanceStops fall here and change nothing.
		default:
			break;
		}

		
	}
}
