// Stand-in for the mobile payment plug-in: a separate billing app, installed on the phone, that
// the pay screen hands a signed order string to and that answers with a result string of the form
// resultStatus={code};memo={text};result={text}. No billing happens here: every order answers
// unpaid (6001, the payer left the cashier) unless a test's own call to setPaid(true) says the
// payer paid; an order string without out_trade_no and total_fee is refused (4001).
package payplugin;

public class PayPlugin {
	public static final String PAID = "9000";
	public static final String CANCELLED = "6001";
	public static final String BAD_ORDER = "4001";

	private static final boolean installed = true;
	private static volatile boolean paid = false;

	/** A test's own call: the payer completes payment in the plug-in's cashier. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static boolean isInstalled() {
		return installed;
	}

	/** Runs the cashier for one order string and returns the plug-in's result string. */
	public static String pay(String orderInfo) {
		if (orderInfo == null || orderInfo.indexOf("out_trade_no=") < 0 || orderInfo.indexOf("total_fee=") < 0) {
			return "resultStatus={" + BAD_ORDER + "};memo={订单信息错误};result={}";
		}
		if (!paid) {
			return "resultStatus={" + CANCELLED + "};memo={用户中途取消};result={}";
		}
		return "resultStatus={" + PAID + "};memo={支付成功};result={" + orderInfo + "&success=\"true\"}";
	}
}
