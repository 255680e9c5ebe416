package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The state infos of a style, one per component state; infos added for a state
 * that has one already are merged into it.
 */
@CodeGroup("cezanne-core")
public class StateInfoList implements Serializable {

	private static final long serialVersionUID = 1L;

	protected List<CezanneStateInfo> infos = new ArrayList<CezanneStateInfo>();

	public void add(final CezanneStateInfo info) {
		// A second info for a state is merged into the first rather than kept, so each state
		// appears once.
		final CezanneStateInfo present = get(info.getComponentState());
		if (present != null) {
			present.mergeFrom(info);
		} else {
			infos.add(info);
		}
	}

	/** Returns the info of exactly the given state, <code>null</code> if there is none. */
	public CezanneStateInfo get(final int componentState) {
		for (CezanneStateInfo info : infos) {
			if (info.getComponentState() == componentState) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Returns the info that fits the given state best: the one of exactly that
	 * state, else the one whose state flags are all set in the given state and
	 * that has the most of them; <code>null</code> if none fits.
	 */
	public CezanneStateInfo resolve(final CezanneStyle style, final int componentState) {
		CezanneStateInfo best = null;
		int bestCount = -1;
		for (CezanneStateInfo info : infos) {
			final int state = info.getComponentState();
			// An exact match is returned at once, ahead of any subset match.
			if (state == componentState) {
				return info;
			}
			// An info qualifies when its flags are all set in the asked state, and strict > keeps
			// the earliest among equal counts. For example, asked 0b0110, the infos 0b0100 and
			// 0b0010 tie at 1 and the one listed first wins; 0b0000 fits any state with count 0.
			if ((state & componentState) == state && Integer.bitCount(state) > bestCount) {
				best = info;
				bestCount = Integer.bitCount(state);
			}
		}
		return best;
	}

	public StateInfoList copy(final CezanneStyle style, final boolean deep, final boolean deepForListeners) {
		final StateInfoList ret = new StateInfoList();
		for (CezanneStateInfo info : infos) {
			final CezanneStateInfo copy = info.copy(deep, deepForListeners);
			// Each copy is given the new style. The copies go straight into the new list without
			// merging, since the source already holds one info per state.
			copy.setStyle(style);
			ret.infos.add(copy);
		}
		return ret;
	}

	public CezanneStateInfo[] toArray() {
		return infos.toArray(new CezanneStateInfo[infos.size()]);
	}

	@Override
	public String toString() {
		return infos.toString();
	}
}
