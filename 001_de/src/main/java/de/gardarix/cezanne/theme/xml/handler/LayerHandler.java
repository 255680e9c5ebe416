package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.painter.CompositePainter;
import de.gardarix.cezanne.painter.Painter2;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.theme.xml.PaintLayerBinding;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element parser that binds its child painters to a {@link PaintLayer}.
 * Several children are combined into a {@link CompositePainter}.
 */
@CodeGroup("cezanne-core")
public class LayerHandler extends AbstractElementParser<PaintLayerBinding>
{
    private static final String[] names = new String[] {
              "",      "",      ""
    };

    /** The instance for the {@link PaintLayer#BORDER} layer. */
    public static final LayerHandler borderHandler = new LayerHandler(names[0], PaintLayer.BORDER);
    /** The instance for the {@link PaintLayer#BACKGROUND} layer. */
    public static final LayerHandler backgroundHandler = new LayerHandler(names[2], PaintLayer.BACKGROUND);
    /** The instance for the {@link PaintLayer#FOREGROUND} layer. */
    public static final LayerHandler foregroundHandler = new LayerHandler(names[1], PaintLayer.FOREGROUND);

    /** The layer bound by elements of this kind. */
    protected PaintLayer layer;

    /**
     * Constructs an element parser for layer binding elements.
     */
    public LayerHandler(String name, PaintLayer layer)
    {
        super(name, false, false, true);
        this.layer = layer;
    }

    /*
     * @see AbstractElementParser#parseAttributes(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    public PaintLayerBinding parseAttributes(
        CezanneThemeParserHandler handler,
        String namespace,
        CezanneId id,
        PaintLayerBinding enclosing,
        List<ElementAttribute> attributes
    ) throws CezanneThemeParsingException
    {
        if (attributes.size() > 0)
            throw unexpectedAttribute(attributes.get(0));
        return new PaintLayerBinding(layer, null);
    }

    /*
     * @see AbstractElementParser#doParseChildren(CezanneThemeParserHandler, String, CezanneId, T, java.util.List)
     */
    @Override
    protected PaintLayerBinding doParseChildren(
        CezanneThemeParserHandler handler,
        String namespace,
        CezanneId id,
        PaintLayerBinding enclosing,
        List<Object> children
    ) throws CezanneThemeParsingException
    {
        Painter2 painter = null;
        if (children.size() == 0)
            painter = null;
        else if (children.size() == 1)
        {
            Object child = children.get(0);
            if (child instanceof Painter2)
                painter = (Painter2) child;
            else
                throw valueError(child);
        }
        else
        {
            CompositePainter compositePainter = new CompositePainter();
            for (Object child : children)
                if (child instanceof Painter2)
                    compositePainter.addPainter((Painter2) child);
                else
                    throw valueError(child);
            painter = compositePainter;
        }
        enclosing.setPainter(painter);
        return enclosing;
    }
}
