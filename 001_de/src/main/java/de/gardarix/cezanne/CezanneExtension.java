package de.gardarix.cezanne;

import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

/**
 * A fully specified extension to Cezanne, allows full access to the look-and-feels lifecycle from configuration to
 * painting.
 */

@PrivateAPI
@CodeGroup("cezanne-core")
public interface CezanneExtension {

	/**
	 * Unique id of this extension.
	 *
	 * @return Unique ID of this extension.
	 */
	String getId();

	/**
	 * Decorates the default region registry of the look-and-feel.
	 *
	 * @param lookAndFeel Look and feel to decorate.
	 * @param defaultRegistry Default region registry.
	 *
	 * @return Decorated or new registry.
	 */
	RegionRegistry decorateDefaults(CezanneLookAndFeel lookAndFeel, RegionRegistry defaultRegistry);

	/**
	 * Decorates the CezanneStateFormat of the look-and-feel.
	 *
	 * @param lookAndFeel Look and feel to decorate.
	 * @param stateFormat CezanneStateFormat object.
	 *
	 * @return Decorated or new CezanneStateFormat.
	 */
	CezanneStateFormat decorateStateFormat(CezanneLookAndFeel lookAndFeel, CezanneStateFormat stateFormat);

	/**
	 * Allow further configuration of this extension within a passed context.
	 *
	 * @param context Context used for configuration.
	 */
	void configure(CezanneExtensionContext context);

	/**
	 * Invoked when the look-and-feel is installed.
	 *
	 * @param lookAndFeel Look-and-feel to initialize.
	 */
	void onInstall(CezanneLookAndFeel lookAndFeel);

	/**
	 * Invoked when the look-and-feel is uninstalled.
	 *
	 * @param lookAndFeel Look and feel that was uninstalled.
	 */
	void onUninstall(CezanneLookAndFeel lookAndFeel);

	void onUpdate(CezanneLookAndFeel lookAndFeel);

	/**
	 * Handle potentially unknown tags inserted into the xml document.
	 *
	 * @param parser Parser of the document.
	 * @param tag Tag to handle.
	 */
	void parseThemeElement(CezanneThemeParserHandler parser, String tag);

	/**
	 * The tag-name this extension handles in theme documents.
	 *
	 * @return newly introduced tag.
	 */
	String getTag();

}
