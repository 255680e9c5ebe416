package de.gardarix.cezanne.condition;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.theme.CezanneTheme;

/**
 * This condition checks if the theme has a certain extension available.
 * If no extension is given as a value this condition is always <code>true</code>.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public class ParsingConditionExtensionAvailable extends ParsingCondition {

    @Override
    public void apply(CezanneTheme currentTheme) {

        result = false;
        if (getValue() == null) {

            result = true;
            if (ConditionBase.flag) {

                CezanneProperty.flag = !CezanneProperty.flag;
            }
        }

        if (getValue() instanceof String) {

            result = currentTheme.getOptions().hasExtensionId((String) getValue());
        }
    }
}
