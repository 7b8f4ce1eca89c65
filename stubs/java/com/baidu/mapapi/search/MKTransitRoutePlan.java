// Stand-in for the Baidu map SDK 2.x MKTransitRoutePlan: one bus transfer plan (walk, one or two rides, walk).
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRoutePlan {
	private final List<MKRoute> routes;
	private final List<MKLine> lines;
	private final int distance;
	private final int time;

	/** routes holds the walk to the first boarding station and the walk from the last leaving station. */
	MKTransitRoutePlan(List<MKRoute> routes, List<MKLine> lines, int distance, int time) {
		this.routes = new ArrayList<MKRoute>(routes);
		this.lines = new ArrayList<MKLine>(lines);
		this.distance = distance;
		this.time = time;
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}

	/** Metres walked and ridden. */
	public int getDistance() {
		return distance;
	}

	/** Seconds walking, waiting and riding. */
	public int getTime() {
		return time;
	}

	/** Walks in metres, the first walk's and the last walk's together. */
	int getWalkDistance() {
		int walk = 0;
		for (MKRoute route : routes) {
			walk += route.getDistance();
		}
		return walk;
	}

	/** The plan's steps in order, joined by "|": 步行200米,到达A|乘坐1路,经过3站,到达B|步行100米,到达C. */
	public String getContent() {
		StringBuilder text = new StringBuilder(routes.get(0).getTip());
		for (MKLine line : lines) {
			text.append('|').append(line.getTip());
		}
		return text.append('|').append(routes.get(routes.size() - 1).getTip()).toString();
	}
}
