/*
 * Binds an image painter, parsed from an element, to one of three paint layers, with one shared
 * handler per layer. Attribute parsing and child parsing are both delegated to the shared
 * ImagePainterHandler. This class wraps the painter in a PaintLayerBinding and unwraps it again
 * for the children. The handler whose name matches BORDER's is the only one that changes defaults.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.painter.ImagePainter;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.theme.xml.PaintLayerBinding;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

@CodeGroup("cezanne-core")
public class PaintLayerHandler extends AbstractElementParser<PaintLayerBinding>
{
    private static final String[] STRINGS = { decode(""), decode(""), decode("") };

    /** Paint the background layer. */
    public static final PaintLayerHandler BACKGROUND = new PaintLayerHandler(STRINGS[2], PaintLayer.BACKGROUND);
    /** Paint the foreground layer. */
    public static final PaintLayerHandler FOREGROUND = new PaintLayerHandler(STRINGS[1], PaintLayer.FOREGROUND);
    /** Paint the border layer. */
    public static final PaintLayerHandler BORDER = new PaintLayerHandler(STRINGS[0], PaintLayer.BORDER);
    
    /**
     * Fixed per instance at construction; it is copied into every binding this handler creates.
     */
    protected PaintLayer layer;
    
    protected PaintLayerHandler(final String name, final PaintLayer layer)
    {
        super(name, false, false, true);
        this.layer = layer;
    }

    /** Strings are stored XOR-masked. */
    private static String decode(final String s)
    {
    	// Index modulo 5 selects one of five XOR keys for each char; the decoded string is
    	// interned.
    	final char[] cs = s.toCharArray();
    	for (int i = 0; i < cs.length; i++)
    	{
    		final int k;
    		switch (i % 5)
    		{
    			case 0:
    				k = 100;
    				break;
    			case 1:
    				k = 126;
    				break;
    			case 2:
    				k = 81;
    				break;
    			case 3:
    				k = 29;
    				break;
    			default:
    				k = 26;
    				break;
    		}
    		cs[i] = (char) (cs[i] ^ k);
    	}
    	return new String(cs).intern();
    }
    
    @Override
    public PaintLayerBinding parseAttributes(final CezanneThemeParserHandler ctph, final String elementName,
    		final CezanneId id, final PaintLayerBinding v, final List<ElementAttribute> attributes)
    		throws CezanneThemeParsingException
    {
    	// The passed binding v is ignored; a fresh painter is always parsed from this element's
    	// attributes.
    	final ImagePainter p = ImagePainterHandler.INSTANCE.parseAttributes(ctph, elementName, id, null, attributes);
        
    	// Matches only when this handler's name equals BORDER's name, ignoring case. Such a
    	// painter starts disabled unless its attributes explicitly set enabled.
    	if (getName().equalsIgnoreCase(STRINGS[0]))
    	{
    		if (p.getConfig().getEnabled() == null)
    			p.getConfig().setEnabled(Boolean.FALSE);
    	}
    	
        return new PaintLayerBinding(layer, p);
    }

    @Override
    protected PaintLayerBinding doParseChildren(final CezanneThemeParserHandler ctph, final String elementName,
    		final CezanneId id, final PaintLayerBinding v, final List<Object> children)
    		throws CezanneThemeParsingException
    {
        // The cast relies on the binding's painter being an ImagePainter, which holds for bindings
        // built by parseAttributes. Children change that painter in place, so the same binding is
        // returned.
        ImagePainterHandler.INSTANCE.doParseChildren(ctph, elementName, id, (ImagePainter) v.getPainter(), children);
        return v;
    }
}
