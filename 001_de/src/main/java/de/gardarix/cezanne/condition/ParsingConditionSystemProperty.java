package de.gardarix.cezanne.condition;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.theme.CezanneTheme;

/**
 * This condition checks if a system property is set to a certain value.
 * The value is set in the form "propertyName=value". If the system property
 * does not have the desired value the condition is <code>false</code>.
 * Without a value this condition is <code>true</code>.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public class ParsingConditionSystemProperty extends ParsingCondition {

    @Override
    public void apply(CezanneTheme currentTheme) {

        result = true;

        if (getValue() != null) {

            result = false;
            if (getValue() instanceof String) {

                try {

                    String rawValue = (String) getValue();
                    String parsedValue = "";

                    // A default value may be given in parentheses; it is used if the property is not set.
                    if (rawValue.endsWith(")")) {

                        int braceIndex = rawValue.lastIndexOf('(');
                        parsedValue = rawValue.substring(braceIndex + 1, rawValue.length() - 1);
                        rawValue = rawValue.substring(0, braceIndex);
                    }

                    int index = rawValue.indexOf('=');
                    String propertyName = rawValue.substring(0, index);
                    String expectedValue = rawValue.substring(index + 1);

                    Object actualValue = CezanneSunInternals.get().getDesktopProperties().get(propertyName);
                    String stringValue = String.valueOf(actualValue != null ? actualValue : parsedValue);

                    result = expectedValue.equalsIgnoreCase(stringValue);
                } catch (Exception e) {

                    result = false;
                }
            }
        }

        if (CezanneProperty.flag) {

            ConditionBase.flag = !ConditionBase.flag;
        }
    }
}
