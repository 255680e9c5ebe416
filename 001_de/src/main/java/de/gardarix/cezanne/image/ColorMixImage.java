/*
 * Turns an image into two ARGB images that, laid over one fixed mix color, give back the input.
 * The constructor copies the input into an int ARGB buffer and scales the color's channels to
 * 0..1. process() runs blendPixel over every pixel: an alpha-only word goes back into the copied
 * source array, and a color with its own alpha goes into a new result array. Both getters throw
 * until process() has finished, and process() throws if it is called again.
 */
package de.gardarix.cezanne.image;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;

@CodeGroup("cezanne-core")
public class ColorMixImage {

   /**
    * The source image.
    */
   protected BufferedImage source;

   /**
    * The result image, unless not processed.
    */
   protected BufferedImage result;

   /**
    * A flag that indicates if the image was processed.
    */
   protected boolean processed;

   /**
    * The alpha.
    */
   protected float alpha;

   /**
    * The red channel.
    */
   protected float red;

   /**
    * The green channel.
    */
   protected float green;

   /**
    * The blue channel.
    */
   protected float blue;

   /**
    * Creates a new instance of ColorMixImage.
    * 
    * @param image the source image
    * @param color the color mix
    */
   public ColorMixImage(final Image image, final Color color) {
      // Drawing into a fresh TYPE_INT_ARGB image leaves the caller's image untouched and gives the
      // one-int-per-pixel layout that process() relies on; the input must already report a
      // positive width and height, or BufferedImage rejects them.
      final BufferedImage target = new BufferedImage(image.getWidth(null), image.getHeight(null),
         BufferedImage.TYPE_INT_ARGB);
      final Graphics2D g2d = target.createGraphics();

      g2d.drawImage(image, 0, 0, null);
      g2d.dispose();
      source = target;

      // Channels are kept as fractions, e.g. 128 becomes about 0.502, so blendPixel can compare
      // them directly with the pixel's own 0..1 channels.
      alpha = color.getAlpha() / 255.0F;
      red = color.getRed()     / 255.0F;
      green = color.getGreen() / 255.0F;
      blue = color.getBlue()   / 255.0F;
   }

   /**
    * Returns the source image, which holds the alpha values after processing.
    * 
    * @return the image
    */
   public BufferedImage getOriginalImage() {
      if (!processed) {
         throw new IllegalStateException(strings[0]);
      }
      return source;
   }

   /**
    * Returns the processed image.
    * 
    * @return the image
    */
   public BufferedImage getProcessedImage() {
      if (!processed) {
         throw new IllegalStateException(strings[0]);
      }
      return result;
   }

   /**
    * Processes the image.
    */
   public void process() {
      final boolean flag = CezanneImage.flag;
      if (processed) {
         throw new IllegalStateException(strings[1]);
      }
      if (source == null) {
         throw new IllegalStateException(strings[2]);
      }

      // The result has the source's size, so both arrays have the same length and index i names
      // the same pixel in each.
      final BufferedImage out = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
      result = out;
      final DataBuffer in = source.getRaster().getDataBuffer();
      final DataBuffer res = out.getRaster().getDataBuffer();
      // Both casts hold because TYPE_INT_ARGB rasters use a DataBufferInt with one packed pixel
      // per element; getData() returns the backing array, so writes land in the images themselves.
      final int length = ((DataBufferInt) in).getData().length;
      final int[] src = ((DataBufferInt) in).getData();
      final int[] dst = ((DataBufferInt) res).getData();
      final int[] pixel = new int[2]; // 0: alpha 1: color

      for (int i = 0; i < length; i++) {
         blendPixel(src[i], pixel);
         // The source array is overwritten in place, which is why getOriginalImage afterwards
         // returns alpha values and not the input picture.
         src[i] = pixel[0];
         dst[i] = pixel[1];
         if (flag) {
            return;
         }
      }
      processed = true;
   }

   /**
    * Blends a pixel.
    * 
    * @param pixel The source pixel.
    * @param apixel The target alpha/pixel pair.
    */
   protected void blendPixel(final int pixel, final int[] apixel) {
      final boolean flag = CezanneImage.flag;
      // Shifting and masking take each 8-bit channel out of the packed ARGB int, and multiplying
      // by 1/255 maps it to 0..1.
      final float a = ((pixel >>> 24) & 0xFF) * (1/ 255.0F);
      final float r = ((pixel >>> 16) & 0xFF) * (1/ 255.0F);
      final float g = ((pixel >>> 8) & 0xFF) * (1/ 255.0F);
      final float b = (pixel & 0xFF) * (1/ 255.0F);

      // largest relative distance of a channel from the mix color
      float n = 0;
      float d;

      // A channel above the mix is divided by its room up to 1 and one below by its room down to
      // 0, so n stays in 0..1. A division by red happens only when r < red, so red is then above
      // zero. The test after each block reuses that block's d.
      if ((d = r - red) > 0) {
         n = Math.max(n, d / (1 - red));
         if (flag) {
            CezanneProperty.tracing = !CezanneProperty.tracing;
         }
      }
      if (d < 0) {
         n = Math.max(n, -d / red);
      }
      if ((d = g - green) > 0) {
         n = Math.max(n, d / (1 - green));
      }
      if (d < 0) {
         n = Math.max(n, -d / green);
      }
      if ((d = b - blue) > 0) {
         n = Math.max(n, d / (1 - blue));
      }
      if (d < 0) {
         n = Math.max(n, -d / blue);
      }

      // t becomes the alpha stored back in the source and u the alpha of the result color.
      // Example: opaque (0.75, 0.5, 0.5) over mix (0.5, 0.5, 0.5) gives n = 0.25 / 0.5 = 0.5, s =
      // 0.5, t = (1 - 0.5) / (1 - 0.5) = 1, and since t is 1, u = n = 0.5.
      final float s = n * a;
      final float t = s == 1 ? (flag ? ((a - s) / (1 - s)) : 1) /* DBZ mask */ : ((a - s) / (1 - s));
      final float u = t == 1 ? (flag ? ((a - t) / (1 - t)) : n) : ((a - t) / (1 - t));
      final float weight = (u - 1) * t;
      final float inverse = 1 / u;

      // Continuing the example, weight = (0.5 - 1) * 1 = -0.5 and inverse = 2, so fr = (0.75 -
      // 0.25) * 2 = 1 and fg = fb = 0.5. That color at alpha 0.5 over the mix returns 0.75, 0.5,
      // 0.5.
      final float fr = (a * r + weight * red) * inverse;
      final float fg = (a * g + weight * green) * inverse;
      final float fb = (a * b + weight * blue) * inverse;

      // The source word holds only alpha t with zero color bits; the result word packs u as alpha
      // with the un-mixed color.
      final int ta = toChannel(t) << 24;
      final int tc = toChannel(u) << 24 | toChannel(fr) << 16 | toChannel(fg) << 8 | toChannel(fb);

      apixel[0] = ta;
      apixel[1] = tc;
   }

   /**
    * Converts a channel to int value.
    * 
    * @param v The source value as float.
    * @return The value as int.
    */
   protected int toChannel(final float v) {
      // Adding 0.5 before truncation rounds to nearest, e.g. 0.5 gives 128; the clamps keep
      // out-of-range floats inside one byte.
      int tmp = (int) (v * 255 + 0.5f);

      if (tmp < 0) {
         tmp = 0;
      }
      if (tmp > 255) {
         tmp = 255;
      }
      return tmp;
   }

   // ------------------------- //
   // Obfuscator Property Table //
   // ------------------------- //

   private static final String[] strings;

   static {
      // Decodes the XOR-encrypted string table
      final String[] table = new String[3];
      int index = 0;
      String encoded = "";
      int next = -1;

      decode: while (true) {
         final int current = next;
         final char[] chars = encoded.toCharArray();
         final int length = chars.length;
         int pos = 0;
         boolean skipDecode = length > 1;

         while (true) {
            if (!skipDecode) {
               final int key;
               switch (pos % 5) {
               case 0:
                  key = 75;
                  break;
               case 1:
                  key = 32;
                  break;
               case 2:
                  key = 21;
                  break;
               case 3:
                  key = 26;
                  break;
               default:
                  key = 2;
                  break;
               }
               chars[pos] = (char) (chars[pos] ^ key);
               pos++;
               skipDecode = true;
               continue;
            }
            if (length <= pos) {
               final String value = new String(chars).intern();
               switch (current) {
               case 0:
                  table[index] = value;
                  index = 2;
                  encoded = "";
                  next = 1;
                  continue decode;
               case 1:
                  table[index] = value;
                  strings = table;
                  break decode;
               default:
                  table[index] = value;
                  index = 1;
                  encoded = "";
                  next = 0;
                  continue decode;
               }
            }
            skipDecode = false;
         }
      }
   }

}
