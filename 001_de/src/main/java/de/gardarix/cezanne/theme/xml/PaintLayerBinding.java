package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.painter.Painter2;
import de.gardarix.util.integrated.CodeGroup;

/**
 * Auxiliary class for parsing that binds together a painter and a paint layer.
 */
@CodeGroup("cezanne-core")
public class PaintLayerBinding {

	protected PaintLayer layer;
	protected Painter2 painter;
	
	public PaintLayerBinding(PaintLayer layer, Painter2 painter) {
		this.layer = layer;
		this.painter = painter;
	}

	public PaintLayer getLayer() {
		return layer;
	}

	public Painter2 getPainter() {
		return painter;
	}

	public void setPainter(Painter2 painter) {
		this.painter = painter;
	}
	
}
