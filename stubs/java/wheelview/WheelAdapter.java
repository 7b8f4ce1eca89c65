// Stand-in for the wheelview library's adapter type: the items a WheelView shows (implemented by wheelview.a and wheelview.b).
package wheelview;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	/** Length in characters of the longest item. */
	int getMaximumLength();
}
