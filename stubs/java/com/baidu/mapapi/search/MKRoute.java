// Stand-in for the Baidu map SDK 2.x MKRoute: a route as steps, with its length in metres and its text.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {
	private final int distance;
	private final String tip;
	private final List<MKStep> steps;

	MKRoute(int distance, String tip, List<MKStep> steps) {
		this.distance = distance;
		this.tip = tip;
		this.steps = new ArrayList<MKStep>(steps);
	}

	public int getDistance() {
		return distance;
	}

	/** For a walk, e.g. 步行200米,到达人民医院. */
	public String getTip() {
		return tip;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}
}
