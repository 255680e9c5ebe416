/*
 * Describes a named, inheritable look for a component: identifier, parent style, insets, label
 * renderer, cost registry and a list of per-state infos, plus the painters from the base info.
 * Lookups layer these levels: resolveStateInfo picks a state info through the list, and getPainter
 * tries that info's layer painter before the style's own. collectInfos walks the parent chain and
 * gathers state infos, then the styles themselves. copy returns a child of the original whose
 * insets and state infos are duplicated.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.painter.EmptyPainter;
import de.gardarix.cezanne.painter.Painter2;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.DescriptionBuilder;
import de.gardarix.cezanne.util.log.Nameable;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

@CodeGroup("cezanne-core")
@PrivateAPI
public class CezanneStyle extends CezanneBaseInfo implements Nameable {

	private static final long serialVersionUID = 1L;

	protected CezanneId			identifier;
	/**
	 * Chain that collectInfos follows until it reaches null; a copy gets the original as its
	 * parent.
	 */
	protected CezanneStyle		parent;
	protected Insets			insets;
	protected LabelRenderer		layout;
	/**
	 * Created on the first addStateInfo; while null, every state lookup returns null.
	 */
	protected StateInfoList		stateInfos;

	protected CostRegistry	manager;

	/** String constants, stored XOR-encoded and decoded on class initialization. */
	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 79;
						break;
					case 1:
						key = 60;
						break;
					case 2:
						key = 86;
						break;
					case 3:
						key = 80;
						break;
					default:
						key = 91;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	@Override
	public String getName() {
		// Null when no identifier is set.
		return identifier == null ? null : identifier.asString();
	}

	public CezanneId getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final CezanneId aIdentifier) {
		identifier = aIdentifier;
	}

	public CezanneStyle getParent() {
		return parent;
	}

	public void setParent(final CezanneStyle aParent) {
		parent = aParent;
	}

	public Insets getInsets() {
		return insets;
	}

	public void setInsets(final Insets anInsets) {
		insets = anInsets;
	}

	public LabelRenderer getLayout() {
		return layout;
	}

	public void setLayout(final LabelRenderer aLayout) {
		layout = aLayout;
	}

	@PrivateAPI
	public CezanneStateInfo[] getStateInfos() {
		// Null rather than an empty array when no state info was ever added.
		return stateInfos == null ? null : stateInfos.toArray();
	}

	public CezanneStateInfo getStateInfo(final int componentState) {
		return stateInfos == null ? null : stateInfos.get(componentState);
	}

	public void addStateInfo(final CezanneStateInfo aStateInfo) {
		// Null is rejected; the list is created on first use and the added info gets this style as
		// its owner.
		if (aStateInfo == null) {
			throw new IllegalArgumentException(STRINGS[5]);
		}
		if (stateInfos == null) {
			stateInfos = new StateInfoList();
		}
		stateInfos.add(aStateInfo);
		aStateInfo.setStyle(this);
	}

	@Override
	public CezanneStyle copy(final boolean aDeep, final boolean aDeepForListeners) {
		CezanneStyle result = (CezanneStyle) super.copy(aDeep, aDeepForListeners);
		// The copy inherits from the original, so collectInfos on the copy also reaches the
		// original's values.
		result.setParent(this);
		if (result.insets != null) {
			// Insets are cloned so that adjusting the copy leaves the original's insets unchanged.
			result.insets = (Insets) result.insets.clone();
			CezanneUtil.adjustInsets(result.insets, aDeep, aDeepForListeners);
		}
		if (result.stateInfos != null) {
			// The state infos are copied with the new style passed as their owner.
			result.stateInfos = result.stateInfos.copy(result, aDeep, aDeepForListeners);
		}
		return result;
	}

	@Override
	protected DescriptionBuilder describe() {
		// Fields are listed in a fixed order: identifier, then the base info's fields, then
		// insets, layout, state infos and manager.
		DescriptionBuilder builder = new DescriptionBuilder(this);
		builder.addField(STRINGS[3], identifier);
		builder.appendFrom(super.describe());
		builder.addField(STRINGS[1], insets);
		builder.addField(STRINGS[2], layout);
		builder.addField(STRINGS[0], stateInfos);
		builder.addField(STRINGS[4], manager);
		return builder;
	}

	public CezanneStateInfo resolveStateInfo(final int componentState) {
		// The list does the resolution and receives this style as context.
		return stateInfos == null ? null : stateInfos.resolve(this, componentState);
	}

	public CezanneBaseInfo resolveBaseInfo(final int componentState) {
		CezanneBaseInfo result = resolveStateInfo(componentState);
		// Falls back to the style itself when no state info resolves, so the result is never null.
		return result != null ? result : this;
	}

	public Painter2 getPainter(final CezanneContext<?> aContext, final PaintLayer aLayer) {
		Painter2 painter = null;
		// The context's paint count serves as the component-state key.
		CezanneStateInfo stateInfo = resolveStateInfo(aContext.getPaintCount());
		if (stateInfo != null) {
			if ((painter = stateInfo.getLayerPainter(aLayer)) != null) { return painter; }
		}
		if ((painter = getLayerPainter(aLayer)) != null) { return painter; }
		// Never returns null; EMPTY is used when neither the state info nor the style has a
		// painter for the layer.
		return EmptyPainter.EMPTY;
	}

	public CostRegistry getManager() {
		return manager;
	}

	public void setManager(final CostRegistry aManager) {
		manager = aManager;
	}

	public List<CezanneBaseInfo> collectInfos(final CezanneStateInfo aStateInfo) {
		List<CezanneBaseInfo> result = new ArrayList<CezanneBaseInfo>();
		CezanneStyle current;
		// For a child with parent P and a state info given, the result is (child's state info, P's
		// state info, child, P), skipping levels that lack an info for that state.
		if (aStateInfo != null) {
			current = this;
			while (current != null) {
				CezanneStateInfo stateInfo = current.getStateInfo(aStateInfo.getComponentState());
				if (stateInfo != null) {
					result.add(stateInfo);
				}
				current = current.getParent();
			}
		}
		// Styles are always appended, even when aStateInfo is null; the loop ends only when the
		// parent chain reaches null.
		current = this;
		while (current != null) {
			result.add(current);
			current = current.getParent();
		}
		return result;
	}

}
