// Stand-in for the wheelview library's numeric adapter (named wheelview.b by the app): the numbers min..max, optionally through a format such as "%02d".
package wheelview;

public class b implements WheelAdapter {
	private final int min;
	private final int max;
	private final String format;

	public b(int min, int max) {
		this(min, max, null);
	}

	public b(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		int value = min + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
