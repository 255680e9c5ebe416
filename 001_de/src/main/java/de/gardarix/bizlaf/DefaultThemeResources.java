/*
 * Resolves theme resources by name against this class's location, putting a fixed decoded prefix
 * in front of each name. getImage builds on getResource and loads the found URL through ImageIcon.
 */
package de.gardarix.bizlaf;

import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

@ReflectionTarget
public class DefaultThemeResources
{

   @ReflectionTarget
   public static URL getResource(final String name)
   {
      // Class.getResource resolves relative to this class's package unless the combined name
      // starts with a slash, and returns null when nothing is found.
      return DefaultThemeResources.class.getResource(resourcePrefix + name);
   }

   @ReflectionTarget
   public static Image getImage(final String name)
   {
      // Loading goes through ImageIcon, which waits for the image to load before getImage returns
      // it.
      return new ImageIcon(getResource(name)).getImage();
   }

   /* ********************************************************************************************* */

   private static final String resourcePrefix = decode("");

   // reverses the XOR encoding of the resource prefix
   private static String decode(final String encoded)
   {
      // Same scheme as the other decode helpers: the mask repeats every five chars, so index 5
      // uses the index 0 mask again.
      char[] chars = encoded.toCharArray();
      for (int idx = 0; idx < chars.length; idx++)
      {
         int mask;
         switch (idx % 5)
         {
            case 0:
               mask = 102;
               break;
            case 1:
               mask = 121;
               break;
            case 2:
               mask = 102;
               break;
            case 3:
               mask = 114;
               break;
            default:
               mask = 40;
               break;
         }
         chars[idx] = (char)(chars[idx] ^ mask);
      }
      return new String(chars).intern();
   }
}
