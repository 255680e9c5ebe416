package de.gardarix.cezanne.theme.filter;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Image;
import java.net.URL;

/**
 * Filter context for images.
 * 
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public interface CezanneImageFilterContext extends CezanneFilterContext<Image>{
   
	/**
	 * Returns the url that points to the image.
	 * 
	 * @return the url.
	 */
	@PrivateAPI
	public URL getUrl();

}
