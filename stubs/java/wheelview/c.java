// Stand-in for the wheelview library's changed-listener (named wheelview.c by the app): told when a wheel's current item moves.
package wheelview;

public interface c {
	void a(WheelView wheel, int oldValue, int newValue);
}
