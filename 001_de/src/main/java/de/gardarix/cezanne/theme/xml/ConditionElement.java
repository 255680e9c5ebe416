package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.condition.ParsingCondition;
import de.gardarix.util.integrated.CodeGroup;

/**
 * XML element representing a condition.
 */
@CodeGroup("cezanne-core")
public class ConditionElement {

	protected ParsingCondition condition;

	private static final String[] strings;

	static {
		// the literals are stored XOR-encoded with a five-char key
		String[] values = new String[] { "", "" };
		for (int n = 0; n < values.length; n++) {
			char[] chars = values[n].toCharArray();
			int i = 0;
			do {
				chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 28 : ((i % 5) == 1 ? 113 : ((i % 5) == 2 ? 85 : ((i % 5) == 3 ? 9 : 121)))));
				i++;
			} while (i < chars.length);
			values[n] = new String(chars).intern();
		}
		strings = values;
	}
	
	/**
	 * @return the condition represented by the element
	 */
	public ParsingCondition getCondition() {
		return condition;
    }

	/**
	 * Sets the condition represented by the element
	 * @param condition - the new condition
	 */
	protected void setCondition(ParsingCondition condition) {
    this.condition = condition;
    }

	/**
	 * Checks if the condition is fulfilled.
	 * If necessary, creates a matching condition instance.
	 * @param stack - the current parsing stack
	 * @return <code>true</code> if the condition is fulfilled
	 * @throws CezanneThemeParsingException if a parsing problem occurs
	 */
	public static boolean evaluate(NodeStack stack) throws CezanneThemeParsingException {
		Object obj = stack.peekParent().getValue();
		if (! (obj instanceof ConditionElement))
			throw new CezanneThemeParsingException(strings[1]);

		ConditionElement element = (ConditionElement) obj;
		if (element.getCondition() == null) {
			obj = stack.removeLast().getValue();
			if (! (obj instanceof ParsingCondition))
				throw new CezanneThemeParsingException(strings[0]);

			element.setCondition((ParsingCondition) obj);
		}

		return element.getCondition().getResult();
	}

}
