/*
 * Toggles the unused tickets list between normal mode and share mode. The first press enters share
 * mode. The next press gathers the selected tickets from the controller's parallel arrays and
 * rejects an empty selection or more than five tickets. It then builds smsText by grouping tickets
 * with identical details and opens a dialog whose choice is handled by ShareChoiceListener.
 */
package com.evravik.autotraffic.account;

import android.view.View;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.ui.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享监听器
 *
 */
class ShareClickListener implements View.OnClickListener {
	final NoUseTicketController controller;

	ShareClickListener(NoUseTicketController controller) {
		this.controller = controller;
	}

	public void onClick(View view) {
		if (this.controller.editing)
		{
			this.controller.ticketIdsText = "";
			this.controller.namesText = "";
			this.controller.fromText = "";
			this.controller.toText = "";
			this.controller.priceText = "";

			// Each selected slot appends its values plus a comma to the five texts, so two
			// selected tickets give a ticketIdsText such as "A,B,".
			for (int i = 0; i < this.controller.ticketIds.length; i++) {
				if ((this.controller.ticketIds[i] != null) && (!this.controller.ticketIds[i].equals("")))
				{
					NoUseTicketController target = this.controller;
					target.ticketIdsText =
							(target.ticketIdsText + String.valueOf(this.controller.ticketIds[i]) + ",");
					target = this.controller;
					target.namesText =
							(target.namesText + String.valueOf(this.controller.names[i]) + ",");
					target = this.controller;
					target.fromText =
							(target.fromText + String.valueOf(this.controller.starts[i]) + ",");
					target = this.controller;
					target.toText =
							(target.toText + String.valueOf(this.controller.ends[i]) + ",");
					target = this.controller;
					target.priceText =
							(target.priceText + String.valueOf(this.controller.prices[i]) + ",");
				}
			}
			// String.split drops the trailing empty piece, so "A,B," counts 2; six selected
			// tickets count 6 and go to the else branch.
			if ((!this.controller.ticketIdsText.contains(","))
					|| (this.controller.ticketIdsText.split(",").length <= 5))
			{
				if (this.controller.ticketIdsText.equals("")) {
					MyApp.showShortToast("请先选择您需要分享的票号！");
				} else {
					String[] arrayOfTicketId = null;
					String[] arrayOfName = null;
					String[] arrayOfFrom = null;
					String[] arrayOfTo = null;
					String[] arrayOfPrice = null;
					List<Map<String, String>> listTo = new ArrayList<Map<String, String>>();
					listTo.clear();
					Map<String, List<String>> mapTo = null;

					if (this.controller.ticketIdsText.contains(",")) {
						arrayOfTicketId = this.controller.ticketIdsText.split(",");
						arrayOfName = this.controller.namesText.split(",");
						arrayOfFrom = this.controller.fromText.split(",");
						arrayOfTo = this.controller.toText.split(",");
						arrayOfPrice = this.controller.priceText.split(",");
						for (int i = 0; i < arrayOfTicketId.length; i++) {
							Map<String, String> mapFrom = new HashMap<String, String>();
							// Each ticket becomes a one-entry map from its id to its name, start,
							// end and price joined by "&1".
							mapFrom.put(arrayOfTicketId[i], String.valueOf(arrayOfName[i]) + "&1" + arrayOfFrom[i] + "&1" + arrayOfTo[i] + "&1" + arrayOfPrice[i]);
							listTo.add(mapFrom);
						}

						// 去重后的票信息，同一信息的票合并到一条短信内容中
						List<String> list = new ArrayList<String>();
						// list gets each distinct detail string once, in first-seen order.
						for (int i = 0; i < listTo.size(); i++) {
							Map<String, String> mapSub = (Map<String, String>) listTo.get(i);
							for (String k : mapSub.keySet()) {
								String value = (String) mapSub.get(k);
								if (i == 0) {
									list.add(value);
								} else if (!list.contains(value)) {
									list.add(value); 
								}
							} 
						}
						// Maps each distinct detail string to the ids of all tickets that share
						// it. For tickets A and B with detail V, and C with detail W, this gives V
						// to [A, B] and W to [C]. HashMap iteration order decides the order of the
						// message lines.
						mapTo = new HashMap<String, List<String>>();
						for (int i = 0; i < list.size(); i++) {
							List<String> temp1 = new ArrayList<String>();
							for (int j = 0; j < listTo.size(); j++) {
								if (((Map<String, String>) listTo.get(j)).containsValue(list
										.get(i))) {
									temp1.add((String) ((Map<String, String>) listTo
											.get(j)).keySet().iterator()
											.next());
								}
							}
							mapTo.put((String) list.get(i), temp1);
						}
						NoUseTicketController target = this.controller;
						target.smsText = "";
						for (String k : mapTo.keySet()) {
							// After splitting, index 1 is the start value, whose first 16
							// characters are used as the time. Index 2 is the end value, and index
							// 3 is the price value placed after the phone text. A start shorter
							// than 16 characters skips the group.
							String[] sms2 = k.split("&1");
							if (sms2[1].length() < 16)
								continue;
							String time = sms2[1].substring(0, 16);

							// Ids are joined with commas and the trailing comma is dropped, so [A,
							// B] gives "A,B".
							String numbers = "";
							for (int j = 0; j < mapTo.get(k)
									.size(); j++) {
								numbers = numbers + (String) mapTo.get(k)
										.get(j) + ",";
							}
							target.smsText = (target.smsText
									+ "您已购买" + time + sms2[2]
									+ mapTo.get(k).size() + "张票，请凭手机号码"
									+ sms2[3] + "及票号"
									+ numbers.substring(0, numbers.length() - 1)
									+ "前往使用。\n");
						}
						// Removes the final newline.
						if (this.controller.smsText.length() > 0)
							this.controller.smsText = this.controller.smsText.substring(0, this.controller.smsText.length() - 1);

					}else{
						arrayOfTicketId = this.controller.ticketIdsText.split(",");
						this.controller.smsText = "";
						NoUseTicketController target = this.controller;
						target.smsText =
								(target.smsText + "您已购买" + this.controller.fromText + this.controller.toText + arrayOfTicketId.length +
										"张票，请凭手机号码" + this.controller.priceText.substring(0, this.controller.priceText.length() - 1) + "及票号" +
										this.controller.ticketIdsText.substring(0, this.controller.ticketIdsText.length() - 1) + "前往使用。\n");
					}

					String choiceList [] = {"短信","微信"};
					DialogUtils.showListDialog(this.controller.activity, "转发凭证", choiceList, null,
							new ShareChoiceListener(this));
				}
			}
			else
			{
				// Over the limit only the joined texts are cleared; share mode and the selected
				// ids stay, so the user can uncheck tickets and try again.
				MyApp.showShortToast("抱歉，一次最多转发5张票！");
				this.controller.ticketIdsText = "";
				this.controller.namesText = "";
				this.controller.fromText = "";
				this.controller.toText = "";
				this.controller.priceText = "";
			}
		} else {
			// Entering share mode swaps the button image and redraws the list with isShare true.
			this.controller.activity.shareButton.setBackgroundResource(R.drawable.common_btn_cancel);
			this.controller.editing = true;
			this.controller.showList(this.controller.ticketList, true);
		}
	}
}
