/*
 * Turns a container element into a ConditionElement, and rejects any attributes on it. Once its
 * children are parsed, it removes the last entry of the handler's element stack. Then it either
 * checks the children against the condition rule or passes each child on to the stack's current
 * entry. Whether a condition is already set on the target decides which of the two happens.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.condition.ParsingCondition;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.ConditionElement;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.cezanne.theme.xml.IdentifiedValue;
import de.gardarix.cezanne.theme.xml.NodeStack;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

@CodeGroup("cezanne-core")
public class ContainerHandler
    extends AbstractElementParser<ConditionElement>
{
    /**
     * Element name, built through decode and passed to the superclass constructor; it must be
     * declared above INSTANCE because static initialisers run in textual order, and INSTANCE's
     * constructor reads NAME.
     */
    private static final String NAME = decode("");

    /**
     * Shared instance, created during class initialisation once NAME is set.
     */
    public static final ContainerHandler INSTANCE = new ContainerHandler();

    public ContainerHandler()
    {
        super(NAME, false, false, true);
    }

    /**
     * Restores a string constant that is stored XOR-masked.
     */
    private static String decode(String masked)
    {
        // Each char is XORed with a key that cycles through five values chosen by i % 5, so
        // positions 0, 5, 10 share one key; an empty input returns an empty string.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 77; break;
                case 1: key = 46; break;
                case 2: key = 65; break;
                case 3: key = 39; break;
                default: key = 69; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal constants share one String instance.
        return new String(chars).intern();
    }

    @Override
    public ConditionElement parseAttributes(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            ConditionElement target, List<ElementAttribute> list)
        throws CezanneThemeParsingException
    {
        // Any attribute is an error, and only the first one is reported.
        if (list.size() > 0) {
            throw unexpectedAttribute(list.get(0));
        }
        // A fresh element is returned on every call; the passed-in target is not used.
        return new ConditionElement();
    }

    @Override
    protected ConditionElement doParseChildren(CezanneThemeParserHandler handler, String name, CezanneId targetId,
            ConditionElement target, List<Object> list)
        throws CezanneThemeParsingException
    {
        NodeStack stack = handler.getElementStack();
        // The stack entry is removed before any check, so it is already gone even when one of the
        // checks below throws.
        stack.removeLast();
        // With no condition set, zero children return the target unchanged, exactly one child must
        // be a ParsingCondition, and two or more fail on the first child.
        if (target.getCondition() == null) {
            if (list.size() == 1) {
                if (!(list.get(0) instanceof ParsingCondition)) {
                    throw valueError(list.get(0));
                }
            } else {
                if (list.size() <= 1) return target;
                throw valueError(list.get(0));
            }
        } else {
            // With a condition set, every child is wrapped with a null id and added to the stack's
            // current entry, in list order.
            for (Object attribute : list) {
                stack.addToCurrent(new IdentifiedValue(null, attribute));
            }
        }
        return target;
    }
}
