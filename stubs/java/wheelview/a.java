// Stand-in for the wheelview library's array adapter (named wheelview.a by the app): shows the given strings.
package wheelview;

public class a implements WheelAdapter {
	private final String[] items;

	public a(String[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		return items[index];
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (String item : items) {
			max = Math.max(max, item.length());
		}
		return max;
	}
}
