/*
 * Holds a name, a base id and a theme context for a scoped block. Ids resolve against the base id,
 * attribute names are prefixed with the name, and merge overlays another scope onto this one.
 */
package de.gardarix.cezanne.theme.xml;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.ThemeContext;
import de.gardarix.util.integrated.CodeGroup;

/**
 * Utility class that provides state for scoped blocks within the theme.
 */
@CodeGroup("cezanne-core")
public class ResolutionScope {

	protected String name;
	protected CezanneId baseId;
	protected ThemeContext context;

	public ResolutionScope(String name, CezanneId baseId, ThemeContext context) {
		this.name = name;
		this.baseId = baseId;
		this.context = context;
	}

		public ThemeContext getContext() {
			return context;
		}

		public CezanneId resolveId(String id) {
			return CezanneId.get(baseId, id);
		}

		public ThemeContext childContext(String attr) {
			return ThemeContext.derive(context, attr);
		}

		/**
		 * For example, name "button" and attribute "color" give "button.color"; with a null name
		 * the attribute name is returned unchanged.
		 */
		public String qualify(String attributeName) {
			if (name == null)
				return attributeName;

			return name + "." + attributeName;
		}

		/**
		 * Only the non-null fields of the other scope overwrite this scope, so a partial scope
		 * replaces just what it sets.
		 */
		public void merge(ResolutionScope scope) {
			if (scope.name != null)
				name = scope.name;

			if (scope.baseId != null)
				baseId = scope.baseId;

			if (scope.context != null)
				context = scope.context;
		}

}
