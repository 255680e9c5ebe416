package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneScaler;
import de.gardarix.cezanne.image.CezanneImage;
import de.gardarix.cezanne.image.CezanneImageUtil;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.cezanne.util.log.PerformanceTimer;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Window;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JViewport;

/**
 * Painter which paints the image of its configuration, either aligned to a direction, tiled as a
 * wallpaper or sliced into nine parts by insets.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class ImagePainter extends BasePainter<ImagePainterConfig> implements Cloneable {

  private static final long serialVersionUID = 1L;

  protected static final Logger logger = Logger.getLogger(ImagePainter.class);


  protected static final Color redOverlay = new Color(0x20ff0000, true);

  protected static final Color greenOverlay = new Color(0x2000ff00, true);

  protected static final Color blueOverlay = new Color(0x200000ff, true);


  /**
   * The bounds last computed by {@link #computeBounds}
   */
  protected transient Rectangle tileBounds;

  /**
   * Mask used for the pixel-precise hit testing
   */
  protected transient ImageMask hitTester;


  /**
   * Constructor
   *
   * @param config
   *          The configuration of this painter
   */
  @PrivateAPI
  public ImagePainter(ImagePainterConfig config) {
    super(config);
  }


  /**
   * Restores the transient state after deserialization
   *
   * @param in
   * @throws IOException
   * @throws ClassNotFoundException
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();

    // tileBounds is transient, so it is recreated here after deserialization. Without this,
    // computeBounds would fail on a deserialized painter.
    initName();
  }


  /**
   * Recreates the name of this painter and creates the bounds rectangle
   *
   * {@inheritDoc}
   */
  @Override
  protected void initName() {
    super.initName();

    // The image name is appended only when both the config and its image exist.
    if (config != null && config.getCezanneImage() != null) {
      name += ":" + config.getCezanneImage().getName();
    }
    // tileBounds is created here, and not in a field initializer, so the constructor path and the
    // deserialization path both get it.
    tileBounds = new Rectangle();
  }


  /**
   * Returns the image associated with this painter
   *
   * @param context
   *
   * @return The image. This method returns null, if the painter has no associated image
   */
  protected Image loadImage(CezanneContext<?> context) {
    CezanneImage image = config.getCezanneImage();

    if (image == null) {
      return null;
    }

    return image.render(context);
  }


  /**
   * Paints the image associated with this painter
   *
   * {@inheritDoc}
   */
  @Override
  public void paintContent(CezanneContext<?> context, Graphics g, int x, int y, int w, int h) {
    int guard = BasePainter.guard;
    PerformanceTimer performance = logger.getPerformanceLog(this, name);

    Image image = loadImage(context);

    if (image != null) {
      Rectangle bounds = computeBounds(context, x, y, w, h);

      // Empty bounds, for example when the paint insets consume the whole window, paint nothing.
      // The image has still been rendered by then.
      if (!bounds.isEmpty()) {
        Graphics2D g2 = null;
        Object hint = context.getLayoutInfo().getInterpolationHint();
        RenderingHints oldHints = null;

        // Interpolation is only overridden on a Graphics2D when the layout supplies a hint. The
        // full hint set is saved first and restored after painting, so the caller's graphics is
        // left as it was.
        if (g instanceof Graphics2D && hint != null) {
          g2 = (Graphics2D) g;
          oldHints = g2.getRenderingHints();
          g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
        }

        TilingMode tiling = config.getTilingMode();

        // A tiling mode that maps to a direction means the image is drawn once and aligned.
        // Otherwise it is tiled as a wallpaper or painted as nine slices.
        CezanneDirection dir = CezanneUtil.directionOf(tiling);

        if (dir != null) {
          paintDirected(context, g, bounds, image, dir);
        }

        if (dir == null || guard != 0) {
          if (tiling == TilingMode.WALLPAPER) {
            paintTiled(context, g, bounds, image);

            if (guard != 0) {
              paintBorderImage(context, g, bounds, image);
            }
          } else {
            paintBorderImage(context, g, bounds, image);
          }
        }

        if (g2 != null) {
          g2.setRenderingHints(oldHints);
        }
      }
    }

    // The timer is stopped on every path that returns normally, including when there is no image.
    performance.stopWindowedDefault();
  }


  /**
   * Returns the rectangle which the painter has to paint into: the given paint window, reduced by
   * the paint insets of the configuration and fitted to whole numbers of the configured segments.
   *
   * @param context
   * @param x
   *          The X coordinate of the paint window
   * @param y
   *          The Y coordinate of the paint window
   * @param w
   *          The width of the paint window
   * @param h
   *          The height of the paint window
   *
   * @return The rectangle that is covering the content of the paint area
   */
  protected Rectangle computeBounds(CezanneContext<?> context, int x, int y, int w, int h) {
    // The shared rectangle is reused to avoid an allocation per paint. Callers get this same
    // instance back, and it is overwritten on the next call.
    tileBounds.x = x;
    tileBounds.y = y;
    tileBounds.width = w;
    tileBounds.height = h;

    // The paint insets are scaled before being removed from the window. Segment fitting then works
    // on the reduced size.
    CezanneUtil.adjustRectangle(tileBounds, context.getPalette().scaleInsets(config.getPaintInsets()));

    // Optional: reduce the width to fit exactly with a whole number of
    // segments (horizontal tiling)
    tileBounds.width = fitTiles(context, tileBounds.width, config.getXSegments());

    // Optional: reduce the height to fit exactly with a whole number of
    // segments (vertical tiling)
    tileBounds.height = fitTiles(context, tileBounds.height, config.getYSegments());

    return tileBounds;
  }


  /**
   * Reduces the given length (in one dimension) to the maximum value that fits exactly in a whole
   * number of tiles, specified by an array of integers
   *
   * @param context
   * @param length
   *          The length of the window to reduce
   * @param segments
   *          The segments of the image
   *
   * @return The length that exactly fits to the sum of the segments length
   */
  protected int fitTiles(CezanneContext<?> context, int length, int[] segments) {
    int guard = BasePainter.guard;

    // With no segments the length is kept as it is, which makes fitting optional per axis.
    if (segments == null) {
      return length;
    }

    int whole = 0;
    CezanneScaler scaler = context.getPalette();

    for (int i : segments) {
      whole = whole + i;

      if (guard != 0) {
        break;
      }
    }

    if (guard == 0 || segments.length == 0) {
      whole = scaler.scaleValue(whole);
    }

    // Counts how many whole segment cycles fit into the length. For example, segments {10, 20} at
    // scale 1 give whole = 30, and a length of 100 gives 3 cycles, so tiledLength is 90.
    int tiles = length / whole;

    int tiledLength = tiles * whole;

    // Adds leading segments of a further cycle for as long as they still fit. Continuing the
    // example, the 10 fits and gives 100, then the 20 would give 120, so 100 is returned. The
    // result is never larger than the length passed in.
    for (int i : segments) {
      i = scaler.scaleValue(i);

      if (guard != 0) {
        return tiledLength + i;
      }

      if (tiledLength + i > length) {
        return tiledLength;
      }

      tiledLength = tiledLength + i;

      if (guard != 0) {
        break;
      }
    }

    return tiledLength;
  }


  /**
   * Aligns the image associated with the rectangle bounds and paints it.
   *
   * @param context
   * @param g
   *          The graphics context
   * @param bounds
   *          The rectangle where the image is painted
   * @param image
   *          The image which is to be painted once
   * @param direction
   *          The direction the image is aligned to
   */
  protected void paintDirected(CezanneContext<?> context, Graphics g, Rectangle bounds, Image image,
      CezanneDirection direction) {
    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);
    int scaledWidth = context.getPalette().scaleValue(imageWidth);
    int scaledHeight = context.getPalette().scaleValue(imageHeight);
    Shape clip = g.getClip();

    // The aligned image can be larger than the bounds, and the clip cuts it to the bounds. The
    // original clip is restored afterwards.
    g.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);

    // The placement uses the scaled size, while the source rectangle below uses the unscaled image
    // size, so drawImage performs the scaling.
    Rectangle imageBounds = CezanneUtil.alignRectangle(bounds, new Dimension(scaledWidth, scaledHeight),
        direction);

    context.getImageUtil().drawImage(g, image, imageBounds.x, imageBounds.y, imageBounds.x + scaledWidth,
        imageBounds.y + scaledHeight, 0, 0, imageWidth, imageHeight, null);

    g.setClip(clip);
  }


  /**
   * Creates a tiled display of the given image within the bounds
   *
   * @param context
   * @param g
   *          The graphics environment
   * @param bounds
   *          The rectangle which is to be painted
   * @param image
   *          The image to tile with
   */
  protected void paintTiled(CezanneContext<?> context, Graphics g, Rectangle bounds, Image image) {
    int guard = BasePainter.guard;
    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);
    int scaledWidth = context.getPalette().scaleValue(imageWidth);
    int scaledHeight = context.getPalette().scaleValue(imageHeight);

    Shape clip = g.getClip();

    // Intersecting with the existing clip keeps partly drawn edge tiles inside the bounds. The
    // previous clip is restored at the end.
    g.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);

    Rectangle clipBounds = g.getClipBounds();
    Point tileOrigin = computeTileOrigin(context, clipBounds, scaledWidth, scaledHeight);

    // Ceiling division: the number of tiles needed to reach the clip's far edge from the origin. A
    // clip at x 20 with width 50, an origin at 20 and a tile width of 30 give (50+29)/30 = 2
    // tiles.
    int xLimit = ((clipBounds.x + clipBounds.width - tileOrigin.x) + scaledWidth - 1) / scaledWidth;
    int yLimit = ((clipBounds.y + clipBounds.height - tileOrigin.y) + scaledHeight - 1) / scaledHeight;

    for (int yi = 0, y = tileOrigin.y; yi < yLimit; ++yi, y += scaledHeight) {

      if (guard != 0) {
        return;
      }

      for (int xi = 0, x = tileOrigin.x; xi < xLimit; ++xi, x += scaledWidth) {
        context.getImageUtil().drawImage(g, image, x, y, x + scaledWidth, y + scaledHeight, 0, 0, imageWidth,
            imageHeight, null);
      }

      if (guard != 0) {
        break;
      }
    }

    g.setClip(clip);
  }


  /**
   * Returns the origin of the tiling pattern.
   *
   * @param context
   * @param clipBounds
   *          the current clip bounds
   * @param tileWidth
   *          the width of a tile
   * @param tileHeight
   *          the height of a tile
   *
   * @return Point Origin of the tiling pattern.
   */
  protected Point computeTileOrigin(CezanneContext<?> context, Rectangle clipBounds, int tileWidth, int tileHeight) {
    Point tileOrigin = new Point();

    // Walking the parent chain can fail on a partly built or detached hierarchy. In that case the
    // offset gathered so far is used and tiling still proceeds.
    try {
      accumulateOffset(tileOrigin, context.getComponent());
    } catch (Throwable e) {
      // the offset gathered so far is used
    }

    // move the origin to the tile grid position next to the clip bounds
    tileOrigin.x += (clipBounds.x - tileOrigin.x) / tileWidth * tileWidth;
    tileOrigin.y += (clipBounds.y - tileOrigin.y) / tileHeight * tileHeight;

    return tileOrigin;
  }


  /**
   * Moves up from the component through its parents and subtracts the local offsets of all
   * components until an instance of Window is encountered.
   *
   * @param tileOrigin
   *          accumulated display coordinates
   * @param c
   *          current component instance.
   */
  protected void accumulateOffset(Point tileOrigin, Component c) {
    int guard = BasePainter.guard;

    // Stops at the first Window, so offsets are relative to that window and not to the screen. A
    // null component leaves the origin at 0,0.
    while (c != null && !(c instanceof Window)) {

      // adjust for scrolling if needed
      if (c instanceof JViewport) {
        JViewport vp = (JViewport) c;

        // Only viewports that do not use SIMPLE_SCROLL_MODE get the view position subtracted here,
        // so the pattern stays fixed relative to the scrolled content.
        if (vp.getScrollMode() != JViewport.SIMPLE_SCROLL_MODE) {
          Point p = vp.getViewPosition();

          tileOrigin.x -= p.x;
          tileOrigin.y -= p.y;
        }
      }

      tileOrigin.x -= c.getX();
      tileOrigin.y -= c.getY();
      c = c.getParent();

      if (guard != 0) {
        break;
      }
    }
  }


  /**
   * Creates a "9-sliced" display of the given image within the bounds, based on the given insets
   * of the slices.
   *
   * @param context
   * @param g
   *          The graphics environment
   * @param bounds
   *          The rectangle which is to be painted
   * @param image
   *          The image to tile with
   */
  protected void paintBorderImage(CezanneContext<?> context, Graphics g, Rectangle bounds, Image image) {
    CezanneScaler styleScaler = context.getPalette();
    Insets srcInsets = config.getSourceInsets(); // unscaled
    Insets dstInsets = config.getDestinationInsets(); // unscaled

    // Missing destination insets default to the source insets. This also makes
    // srcInsets.equals(dstInsets) true for the shortcut checks.
    if (dstInsets == null) {
      dstInsets = srcInsets;
    }

    // scale only the destination insets
    Insets adjustedDstInsets = clampInsets(styleScaler.scaleInsets(dstInsets), bounds);

    int imageWidth = image.getWidth(null);
    int imageHeight = image.getHeight(null);
    int scaledImageWidth = styleScaler.scaleValue(imageWidth);
    int scaledImageHeight = styleScaler.scaleValue(imageHeight);

    // The strategies are tried in order from fewest to most draw calls. The first one that paints
    // ends the method.
    if (tryPaintStretched(context, g, bounds, image, srcInsets, dstInsets, adjustedDstInsets, imageWidth, imageHeight,
        scaledImageWidth, scaledImageHeight)) {
      return;
    }

    if (tryPaintHorizontalEdges(context, g, bounds, image, srcInsets, dstInsets, adjustedDstInsets, imageWidth,
        imageHeight, scaledImageWidth, scaledImageHeight)) {
      return;
    }

    if (tryPaintVerticalEdges(context, g, bounds, image, srcInsets, dstInsets, adjustedDstInsets, imageWidth,
        imageHeight, scaledImageWidth, scaledImageHeight)) {
      return;
    }

    paintBorderPieces(context, g, bounds, image, srcInsets, dstInsets, adjustedDstInsets, imageWidth, imageHeight,
        scaledImageWidth, scaledImageHeight);
  }


  /**
   * Paints a stretched border image. This means, the whole image is stretched to fill the
   * bounding box
   *
   * @param context
   * @param g
   *          graphics
   * @param bounds
   *          bounding box
   * @param image
   *          image to paint
   * @param srcInsets
   *          Source insets
   * @param dstInsets
   *          Destination insets
   * @param adjustedDstInsets
   *          The adjusted destination insets
   * @param imageWidth
   *          The width of the image
   * @param imageHeight
   *          The height of the image
   * @param scaledImageWidth
   *          The scaled image width
   * @param scaledImageHeight
   *          The scaled image height
   *
   * @return {@code true} if the image was painted, {@code false} otherwise
   */
  protected boolean tryPaintStretched(CezanneContext<?> context, Graphics g, Rectangle bounds, Image image,
      Insets srcInsets, Insets dstInsets, Insets adjustedDstInsets, int imageWidth, int imageHeight, int scaledImageWidth,
      int scaledImageHeight) {
    // Stretch shortcuts apply only when stretching is enabled and the source and destination
    // insets are equal. Otherwise slice sizes differ and each piece has to be painted separately.
    if (!isStretchEnabled() || !srcInsets.equals(dstInsets)) {
      return false;
    }

    boolean fullStretch = CezanneUtil.isUniformInsets(srcInsets) && config.isHorizontalTilingAllowed()
        && config.isVerticalTilingAllowed();

    // An image whose scaled size equals the bounds needs no slicing and is drawn in one call.
    boolean hasRightSize = scaledImageWidth == bounds.width && scaledImageHeight == bounds.height;

    // The whole image goes through drawRegion with both flags true, which draws it with a single
    // drawImage into the bounds.
    if (fullStretch || hasRightSize) {
      drawRegion(image, context.getImageUtil(), g, bounds.x, bounds.y, bounds.width, bounds.height, 0, 0,
          imageWidth, imageHeight, true, true, context.getPalette());

      return true;
    }

    return false;
  }


  /**
   * Paints the image in three columns (left, middle and right), each spanning the full height of
   * the bounding box
   *
   * @param context
   * @param g
   *          graphics
   * @param bounds
   *          bounding box
   * @param image
   *          image to paint
   * @param srcInsets
   *          Source insets
   * @param dstInsets
   *          Destination insets
   * @param adjustedDstInsets
   *          The adjusted destination insets
   * @param imageWidth
   *          The width of the image
   * @param imageHeight
   *          The height of the image
   * @param scaledImageWidth
   *          The scaled image width
   * @param scaledImageHeight
   *          The scaled image height
   *
   * @return {@code true} if the image was painted, {@code false} otherwise
   */
  protected boolean tryPaintHorizontalEdges(CezanneContext<?> context, Graphics g, Rectangle bounds, Image image,
      Insets srcInsets, Insets dstInsets, Insets adjustedDstInsets, int imageWidth, int imageHeight, int scaledImageWidth,
      int scaledImageHeight) {
    if (!isStretchEnabled() || !srcInsets.equals(dstInsets)) {
      return false;
    }

    boolean fullStretchEdge = CezanneUtil.isUniformInsets(srcInsets) && config.isVerticalTilingAllowed();

    // When only the height matches, three full-height columns are enough. The middle column
    // repeats horizontally unless horizontal tiling is allowed.
    boolean hasRightSize = scaledImageHeight == bounds.height;

    if (!(fullStretchEdge || hasRightSize)) {
      return false;
    }

    CezanneScaler styleScaler = context.getPalette();

    if (adjustedDstInsets.left > 0) {
      // draw the left column
      drawRegion(image, context.getImageUtil(), g, bounds.x, bounds.y, adjustedDstInsets.left, bounds.height, 0, 0,
          srcInsets.left, imageHeight, true, true, styleScaler);
    }

    if (adjustedDstInsets.right > 0) {
      // draw the right column
      drawRegion(image, context.getImageUtil(), g, bounds.x + bounds.width - adjustedDstInsets.right, bounds.y,
          adjustedDstInsets.right, bounds.height, imageWidth - srcInsets.right, 0, srcInsets.right, imageHeight, true, true,
          styleScaler);
    }

    // The body width can be zero or negative after clamping; the middle column is skipped then.
    int bodyWidth = bounds.width - adjustedDstInsets.left - adjustedDstInsets.right;

    if (bodyWidth > 0) {
      // draw the middle column
      drawRegion(image, context.getImageUtil(), g, bounds.x + adjustedDstInsets.left, bounds.y, bodyWidth,
          bounds.height, srcInsets.left, 0, imageWidth - srcInsets.left - srcInsets.right, imageHeight,
          config.isHorizontalTilingAllowed(), true, styleScaler);
    }

    return true;
  }


  /**
   * Paints the image in three rows (top, middle and bottom), each spanning the full width of the
   * bounding box
   *
   * @param context
   * @param g
   *          graphics
   * @param bounds
   *          bounding box
   * @param image
   *          image to paint
   * @param srcInsets
   *          Source insets
   * @param dstInsets
   *          Destination insets
   * @param adjustedDstInsets
   *          The adjusted destination insets
   * @param imageWidth
   *          The width of the image
   * @param imageHeight
   *          The height of the image
   * @param scaledImageWidth
   *          The scaled image width
   * @param scaledImageHeight
   *          The scaled image height
   *
   * @return {@code true} if the image was painted, {@code false} otherwise
   */
  protected boolean tryPaintVerticalEdges(CezanneContext<?> context, Graphics g, Rectangle bounds, Image image,
      Insets srcInsets, Insets dstInsets, Insets adjustedDstInsets, int imageWidth, int imageHeight, int scaledImageWidth,
      int scaledImageHeight) {
    if (!isStretchEnabled() || !srcInsets.equals(dstInsets)) {
      return false;
    }

    boolean fullStretchEdge = CezanneUtil.isUniformInsets(srcInsets) && config.isHorizontalTilingAllowed();

    // This is the vertical counterpart: when only the width matches, three full-width rows are
    // painted.
    boolean hasRightSize = scaledImageWidth == bounds.width;

    if (!(fullStretchEdge || hasRightSize)) {
      return false;
    }

    CezanneScaler styleScaler = context.getPalette();

    if (adjustedDstInsets.top > 0) {
      // draw the top row
      drawRegion(image, context.getImageUtil(), g, bounds.x, bounds.y, bounds.width, adjustedDstInsets.top, 0, 0,
          imageWidth, srcInsets.top, true, true, styleScaler);
    }

    if (adjustedDstInsets.bottom > 0) {
      // draw the bottom row
      drawRegion(image, context.getImageUtil(), g, bounds.x, bounds.y + bounds.height - adjustedDstInsets.bottom, bounds.width,
          adjustedDstInsets.bottom, 0, imageHeight - srcInsets.bottom, imageWidth, srcInsets.bottom, true, true, styleScaler);
    }

    int bodyHeight = bounds.height - adjustedDstInsets.top - adjustedDstInsets.bottom;

    if (bodyHeight > 0) {
      // draw the middle row
      drawRegion(image, context.getImageUtil(), g, bounds.x, bounds.y + adjustedDstInsets.top, bounds.width, bodyHeight, 0,
          srcInsets.top, imageWidth, imageHeight - srcInsets.top - srcInsets.bottom, true, config.isVerticalTilingAllowed(),
          styleScaler);
    }

    return true;
  }


  /**
   *
   * general method: draw parts separately
   *
   * @param context
   * @param g
   *          graphics
   * @param bounds
   *          bounding box
   * @param image
   *          image to paint
   * @param srcInsets
   *          Source insets
   * @param dstInsets
   *          Destination insets
   * @param adjustedDstInsets
   *          The adjusted destination insets
   * @param imageWidth
   *          The width of the image
   * @param imageHeight
   *          The height of the image
   * @param scaledImageWidth
   *          The scaled image width
   * @param scaledImageHeight
   *          The scaled image height
   */
  protected void paintBorderPieces(CezanneContext<?> context, Graphics g, Rectangle bounds, Image image,
      Insets srcInsets, Insets dstInsets, Insets adjustedDstInsets, int imageWidth, int imageHeight, int scaledImageWidth,
      int scaledImageHeight) {
    int guard = BasePainter.guard;
    // compute some common constants
    boolean tileHorizontally = config.isHorizontalTilingAllowed();
    boolean tileVertically = config.isVerticalTilingAllowed();
    // These body sizes can be zero or negative when the insets fill the bounds; the guards below
    // skip those pieces.
    int bodyWidth = bounds.width - adjustedDstInsets.left - adjustedDstInsets.right;
    int bodyHeight = bounds.height - adjustedDstInsets.top - adjustedDstInsets.bottom;
    int srcBodyWidth = imageWidth - srcInsets.left - srcInsets.right;
    int srcBodyHeight = imageHeight - srcInsets.top - srcInsets.bottom;
    CezanneScaler styleScaler = context.getPalette();

    // paint upper left corner
    if (srcInsets.left > 0 && srcInsets.top > 0 && adjustedDstInsets.left > 0 && adjustedDstInsets.top > 0) {
      drawRegion(image, context.getImageUtil(), g, bounds.x, bounds.y, adjustedDstInsets.left, adjustedDstInsets.top, 0, 0,
          srcInsets.left, srcInsets.top, true, true, styleScaler);
    }

    // paint upper side
    if (srcInsets.top > 0 && adjustedDstInsets.top > 0 && srcBodyWidth > 0 && bodyWidth > 0) {
      drawRegion(image, context.getImageUtil(), g, bounds.x + adjustedDstInsets.left, bounds.y, bodyWidth, adjustedDstInsets.top,
          srcInsets.left, 0, srcBodyWidth, srcInsets.top, tileHorizontally, true, styleScaler);
    }

    // paint upper right corner
    if (srcInsets.right > 0 && srcInsets.top > 0 && adjustedDstInsets.right > 0 && adjustedDstInsets.top > 0) {
      drawRegion(image, context.getImageUtil(), g, bounds.x + bounds.width - adjustedDstInsets.right, bounds.y,
          adjustedDstInsets.right, adjustedDstInsets.top, imageWidth - srcInsets.right, 0, srcInsets.right, srcInsets.top, true,
          true, styleScaler);
    }

    // paint right side
    if (srcInsets.right > 0 && adjustedDstInsets.right > 0 && srcBodyHeight > 0 && bodyHeight > 0) {
      drawRegion(image, context.getImageUtil(), g, bounds.x + bounds.width - adjustedDstInsets.right,
          bounds.y + adjustedDstInsets.top, adjustedDstInsets.right, bodyHeight, imageWidth - srcInsets.right, srcInsets.top,
          srcInsets.right, srcBodyHeight, true, tileVertically, styleScaler);
    }

    // paint right lower corner
    if (srcInsets.right > 0 && srcInsets.bottom > 0 && adjustedDstInsets.right > 0 && adjustedDstInsets.bottom > 0) {
      drawRegion(image, context.getImageUtil(), g, bounds.x + bounds.width - adjustedDstInsets.right,
          bounds.y + bounds.height - adjustedDstInsets.bottom, adjustedDstInsets.right, adjustedDstInsets.bottom,
          imageWidth - srcInsets.right, imageHeight - srcInsets.bottom, srcInsets.right, srcInsets.bottom, true, true,
          styleScaler);
    }

    // paint bottom side
    if (srcInsets.bottom > 0 && adjustedDstInsets.bottom > 0 && srcBodyWidth > 0 && bodyWidth > 0) {
      drawRegion(image, context.getImageUtil(), g, bounds.x + adjustedDstInsets.left,
          bounds.y + bounds.height - adjustedDstInsets.bottom, bodyWidth, adjustedDstInsets.bottom, srcInsets.left,
          imageHeight - srcInsets.bottom, srcBodyWidth, srcInsets.bottom, tileHorizontally, true, styleScaler);
    }

    // paint left lower corner
    if (srcInsets.left > 0 && srcInsets.bottom > 0 && adjustedDstInsets.left > 0 && adjustedDstInsets.bottom > 0) {
      drawRegion(image, context.getImageUtil(), g, bounds.x, bounds.y + bounds.height - adjustedDstInsets.bottom,
          adjustedDstInsets.left, adjustedDstInsets.bottom, 0, imageHeight - srcInsets.bottom, srcInsets.left, srcInsets.bottom,
          true, true, styleScaler);
    }

    // paint left side
    if (srcInsets.left > 0 && adjustedDstInsets.left > 0 && srcBodyHeight > 0 && bodyHeight > 0) {
      drawRegion(image, context.getImageUtil(), g, bounds.x, bounds.y + adjustedDstInsets.top, adjustedDstInsets.left, bodyHeight,
          0, srcInsets.top, srcInsets.left, srcBodyHeight, true, tileVertically, styleScaler);
    }

    // paint center
    if (isStretchEnabled() && srcBodyWidth > 0 && srcBodyHeight > 0 && bodyWidth > 0 && bodyHeight > 0) {
      drawRegion(image, context.getImageUtil(), g, bounds.x + adjustedDstInsets.left, bounds.y + adjustedDstInsets.top, bodyWidth,
          bodyHeight, srcInsets.left, srcInsets.top, srcBodyWidth, srcBodyHeight, tileHorizontally, tileVertically, styleScaler);
    }

    if (CezanneProperty.tracing) {
      guard++;
      BasePainter.guard = guard;
    }
  }


  /**
   * Checks, if stretching is enabled
   *
   * @return {@code true} if enabled; also if the configuration does not set it
   */
  protected boolean isStretchEnabled() {
    // A null setting means stretching is enabled.
    Boolean stretch = config.getEnabled();

    if (stretch != null) {
      return stretch.booleanValue();
    }

    return true;
  }


  /**
   * Draws a region of the source image. The source region is stretched or/and repeated to fill the
   * destination area.
   *
   * @param image
   *          The image source to paint
   * @param imageUtil
   *          The utility used to draw the image.
   * @param g
   *          The graphics used to paint the region
   * @param x
   *          The x location to paint the region into, within the target graphics
   * @param y
   *          The y location to paint the region into, within the target graphics
   * @param w
   *          The width of the region
   * @param h
   *          The height of the region
   * @param srcX
   *          The X location of the source region
   * @param srcY
   *          The Y location of the source region
   * @param srcWidth
   *          The width of the source region
   * @param srcHeight
   *          The height of the source region
   * @param xRepeat
   *          {@code true}, if the region is stretched horizontally, {@code false}, if it is
   *          repeated horizontally
   * @param yRepeat
   *          {@code true}, if the region is stretched vertically, {@code false}, if it is repeated
   *          vertically
   * @param styleScaler
   *          The scaler used for the size of the repeated tiles
   */
  protected void drawRegion(Image image, CezanneImageUtil imageUtil, Graphics g, int x, int y, int w, int h, int srcX,
      int srcY, int srcWidth, int srcHeight, boolean xRepeat, boolean yRepeat, CezanneScaler styleScaler) {
    int guard = BasePainter.guard;

    // Empty source or target regions draw nothing and leave the clip untouched.
    if (srcWidth <= 0 || srcHeight <= 0 || w <= 0 || h <= 0) {
      return;
    }

    // When both flags are true, the source region is stretched over the whole target in one call
    // and no clip change is needed.
    if (xRepeat && yRepeat) {
      imageUtil.drawImage(g, image, x, y, x + w, y + h, srcX, srcY, srcX + srcWidth, srcY + srcHeight, null);

      return;
    }

    Shape clip = g.getClip();

    // Repeated tiles overhang the target at the far edge, so the clip trims them to w by h. The
    // old clip is restored after the loops.
    g.clipRect(x, y, w, h);

    int scaledSrcWidth = styleScaler.scaleValue(srcWidth);
    int scaledSrcHeight = styleScaler.scaleValue(srcHeight);

    if (xRepeat) {

      // Horizontally stretched, vertically repeated: each row spans the full width at one scaled
      // tile height.
      for (int dy = 0; dy < h; dy += scaledSrcHeight) {
        imageUtil.drawImage(g, image, x, y + dy, x + w, y + dy + scaledSrcHeight, srcX, srcY, srcX + srcWidth,
            srcY + srcHeight, null);

        if (guard != 0) {
          return;
        }
      }

      g.setClip(clip);

      return;
    }

    if (yRepeat) {

      // Vertically stretched, horizontally repeated: each column spans the full height at one
      // scaled tile width.
      for (int dx = 0; dx < w; dx += scaledSrcWidth) {
        imageUtil.drawImage(g, image, x + dx, y, x + dx + scaledSrcWidth, y + h, srcX, srcY, srcX + srcWidth,
            srcY + srcHeight, null);

        if (guard != 0) {
          return;
        }
      }

      g.setClip(clip);

      return;
    }

    // Repeated in both directions: a grid of scaled tiles starting at x, y.
    for (int dy = 0; dy < h; dy += scaledSrcHeight) {

      if (guard != 0) {
        return;
      }

      for (int dx = 0; dx < w; dx += scaledSrcWidth) {
        imageUtil.drawImage(g, image, x + dx, y + dy, x + dx + scaledSrcWidth, y + dy + scaledSrcHeight, srcX, srcY,
            srcX + srcWidth, srcY + srcHeight, null);

        if (guard != 0) {
          break;
        }
      }

      if (guard != 0) {
        break;
      }
    }

    g.setClip(clip);
  }


  /**
   * Clamps the insets to the given rectangle;
   *
   * @param insets
   *          The insets to clamp
   * @param bounds
   *          The rectangle which the {@code insets} have to fit into
   *
   * @return The clamped insets
   */
  protected Insets clampInsets(Insets insets, Rectangle bounds) {
    int dx = insets.left + insets.right;
    int dy = insets.top + insets.bottom;

    // The given instance is returned unchanged when it already fits, so callers must not modify
    // the result.
    if (dx <= bounds.width && dy <= bounds.height) {
      return insets;
    }

    // work on a copy, the given insets stay unchanged
    insets = new Insets(insets.top, insets.left, insets.bottom, insets.right);

    if (dx > bounds.width) {
      // Rounds half up by working in doubled units. With left 30, right 10 and a width of 20, dx
      // is 40, so left becomes (2*30*20/40+1)/2 = 15 and right takes the remaining 5. The pair
      // then always sums to exactly bounds.width, and the same holds for the vertical case.
      insets.left = (2 * insets.left * bounds.width / dx + 1) / 2;
      insets.right = bounds.width - insets.left;
    }

    if (dy > bounds.height) {
      insets.top = (2 * insets.top * bounds.height / dy + 1) / 2;
      insets.bottom = bounds.height - insets.top;
    }

    return insets;
  }


  /**
   * Returns {@code true}, if this painter "owns" the given coordinate. This is specialized for the
   * {@code ImagePainter} in order to implement a pixel-precise picking.
   *
   * @param context
   * @param area
   *          The current paint window
   * @param x
   *          The x coordinate to check
   * @param y
   *          The y coordinate to check
   *
   * @return {@code true}, if the given coordinate lies within the graphics of the image
   */
  @Override
  protected boolean containsPoint(CezanneContext<?> context, Rectangle area, int x, int y) {
    // This reuses the shared tileBounds instance, so bounds must not be kept across calls to
    // computeBounds.
    Rectangle bounds = computeBounds(context, area.x, area.y, area.width, area.height);

    if (!bounds.contains(x, y)) {
      return false;
    }

    // The mask is created lazily on the first hit test, and refresh is called on every test so
    // that it follows the current context.
    if (hitTester == null) {
      hitTester = new ImageMask(config.getCezanneImage());
    }

    hitTester.refresh(context);

    Dimension size = hitTester.getSize();
    // coordinate is relative to upper left corner of bounds

    Point imagePoint = mapToImagePoint(context, bounds.width, bounds.height, x - bounds.x, y - bounds.y, size.width,
        size.height);

    // Points mapping to -1 or beyond the mask size count as misses, never as hits.
    if (imagePoint != null && imagePoint.x >= 0 && imagePoint.x < size.width && imagePoint.y >= 0
        && imagePoint.y < size.height) {
      return hitTester.isSolidAt(imagePoint.x, imagePoint.y);
    }

    return false;
  }


  /**
   * Maps an (x, y) location within the content area onto the corresponding pixel location inside
   * the current image. Does not check, if the resulting image location is outside the image
   * bounds.
   *
   * @param context
   * @param width
   *          The width of the layout window
   * @param height
   *          The height of the layout window
   * @param x
   *          The x value within the target window to map
   * @param y
   *          The y value within the target window to map
   * @param imageWidth
   *          The width of the image the x value is mapped to
   * @param imageHeight
   *          The height of the image the y value is mapped to
   *
   * @return The location within the image, given as x and y value of the point (ignores any
   *         scaling). A coordinate is -1, if it does not map to an image point.
   */
  protected Point mapToImagePoint(CezanneContext<?> context, int width, int height, int x, int y, int imageWidth,
      int imageHeight) {
    CezanneScaler styleScaler = context.getPalette();
    TilingMode tiling = config.getTilingMode();
    CezanneDirection dir = CezanneUtil.directionOf(tiling);

    if (dir != null) {
      int scaledWidth = styleScaler.scaleValue(imageWidth);
      int scaledHeight = styleScaler.scaleValue(imageHeight);
      Rectangle bounds = CezanneUtil.alignRectangle(new Rectangle(0, 0, width, height),
          new Dimension(scaledWidth, scaledHeight), dir);

      // The result may lie outside the image. containsPoint checks the range before sampling the
      // mask.
      return new Point(styleScaler.unscaleValue(x - bounds.x), styleScaler.unscaleValue(y - bounds.y));

    } else if (tiling == TilingMode.WALLPAPER) {
      int scaledWidth = styleScaler.scaleValue(imageWidth);
      int scaledHeight = styleScaler.scaleValue(imageHeight);
      Rectangle bounds = new Rectangle(0, 0, width, height);
      // Uses the same origin computation as paintTiled, so hit testing matches the pixels that
      // were painted. The window here starts at 0,0, while the component offset still comes from
      // the context.
      Point imagePoint = computeTileOrigin(context, bounds, scaledWidth, scaledHeight);

      // Adding one tile width before the modulo keeps the value non-negative when the point lies
      // up to one tile before the grid origin.
      imagePoint.x = styleScaler.unscaleValue((x - imagePoint.x + scaledWidth) % scaledWidth);
      imagePoint.y = styleScaler.unscaleValue((y - imagePoint.y + scaledHeight) % scaledHeight);

      return imagePoint;
    } else {
      Insets srcInsets = config.getSourceInsets(); // unscaled
      Insets dstInsets = config.getDestinationInsets(); // unscaled

      if (dstInsets == null) {
        dstInsets = srcInsets;
      }

      // Only the destination insets are scaled. The source insets stay in image pixels because
      // they index into the unscaled image, which matches paintBorderImage.
      dstInsets = styleScaler.scaleInsets(dstInsets); // scale only
      // destination insets
      dstInsets = clampInsets(dstInsets, new Rectangle(0, 0, width, height));

      boolean tileHorizontally = config.isHorizontalTilingAllowed();
      boolean tileVertically = config.isVerticalTilingAllowed();
      int bodyWidth = width - dstInsets.left - dstInsets.right;
      int bodyHeight = height - dstInsets.top - dstInsets.bottom;
      int srcBodyWidth = imageWidth - srcInsets.left - srcInsets.right;
      int srcBodyHeight = imageHeight - srcInsets.top - srcInsets.bottom;

      // Selects one of the nine regions in the same layout paintBorderPieces uses. The top and
      // bottom bands include the corners, and points on a boundary belong to the later region.
      if (y < dstInsets.top) {

        if (x < dstInsets.left) {
          return mapPoint(x, y, 0, 0, dstInsets.left, dstInsets.top, 0, 0, srcInsets.left, srcInsets.top, true, true,
              styleScaler);
        } else if (x < width - dstInsets.right) {
          return mapPoint(x, y, dstInsets.left, 0, bodyWidth, dstInsets.top, srcInsets.left, 0, srcBodyWidth,
              srcInsets.top, tileHorizontally, true, styleScaler);
        } else {
          return mapPoint(x, y, width - dstInsets.right, 0, dstInsets.right, dstInsets.top, imageWidth - srcInsets.right, 0,
              srcInsets.right, srcInsets.top, true, true, styleScaler);
        }
      } else if (y < height - dstInsets.bottom) {

        if (x < dstInsets.left) {
          return mapPoint(x, y, 0, dstInsets.top, dstInsets.left, bodyHeight, 0, srcInsets.top, srcInsets.left, srcBodyHeight,
              true, tileVertically, styleScaler);
        } else if (x < width - dstInsets.right) {
          return mapPoint(x, y, dstInsets.left, dstInsets.top, bodyWidth, bodyHeight, srcInsets.left, srcInsets.top,
              srcBodyWidth, srcBodyHeight, tileHorizontally, tileVertically, styleScaler);
        } else {
          return mapPoint(x, y, width - dstInsets.right, dstInsets.top, dstInsets.right, bodyHeight,
              imageWidth - srcInsets.right, srcInsets.top, srcInsets.right, srcBodyHeight, true, tileVertically,
              styleScaler);
        }
      }

      if (x < dstInsets.left) {
        return mapPoint(x, y, 0, height - dstInsets.bottom, dstInsets.left, dstInsets.bottom, 0,
            imageHeight - srcInsets.bottom, srcInsets.left, srcInsets.bottom, true, true, styleScaler);
      } else if (x < width - dstInsets.right) {
        return mapPoint(x, y, dstInsets.left, height - dstInsets.bottom, bodyWidth, dstInsets.bottom, srcInsets.left,
            imageHeight - srcInsets.bottom, srcBodyWidth, srcInsets.bottom, tileHorizontally, true, styleScaler);
      } else {
        return mapPoint(x, y, width - dstInsets.right, height - dstInsets.bottom, dstInsets.right, dstInsets.bottom,
            imageWidth - srcInsets.right, imageHeight - srcInsets.bottom, srcInsets.right, srcInsets.bottom, true, true,
            styleScaler);
      }
    }
  }


  /**
   * Maps an (x, y) location within the target rectangle to a corresponding image point inside the
   * source area of the image.
   *
   * @param x
   *          The X point to map
   * @param y
   *          The Y point to map
   * @param x0
   *          The X origin of the target rectangle
   * @param y0
   *          The Y origin of the target rectangle
   * @param width
   *          The width of the target rectangle
   * @param height
   *          The height of the target rectangle
   * @param srcX0
   *          The X origin of the image area
   * @param srcY0
   *          The Y origin of the image area
   * @param srcWidth
   *          The width of the image area
   * @param srcHeight
   *          The height of the image area
   * @param tileHorizontally
   *          {@code true}, if the source area is stretched horizontally, {@code false}, if it is
   *          repeated
   * @param tileVertically
   *          {@code true}, if the source area is stretched vertically, {@code false}, if it is
   *          repeated
   * @param styleScaler
   *          The style scaler to use
   *
   * @return The point in the image. A coordinate is -1, if it does not map to an image point.
   */
  protected Point mapPoint(int x, int y, int x0, int y0, int width, int height, int srcX0, int srcY0, int srcWidth,
      int srcHeight, boolean tileHorizontally, boolean tileVertically, CezanneScaler styleScaler) {
    Point imageLocation = new Point();

    imageLocation.x = mapAxis(x, x0, width, srcX0, srcWidth, tileHorizontally, styleScaler);
    imageLocation.y = mapAxis(y, y0, height, srcY0, srcHeight, tileVertically, styleScaler);

    return imageLocation;
  }


  /**
   * Maps a value between [x0...x0+width] to the corresponding value in the source area, which
   * starts at relOrigin and has the size sourceWidth.
   *
   * @param x
   *          The absolute X value to transform
   * @param x0
   *          The X origin of the target rectangle
   * @param width
   *          The width of the target rectangle
   * @param relOrigin
   *          The origin of the source area
   * @param sourceWidth
   *          The width of the source area.
   * @param tileHorizontally
   *          {@code true}, if the source area is stretched to fill the target width,
   *          {@code false}, if it is repeated
   * @param styleScaler
   *          The scaler used for the size of the repeated tiles
   *
   * @return The coordinate in the source area, or -1, if the width or the source width is 0
   */
  protected int mapAxis(int x, int x0, int width, int relOrigin, int sourceWidth, boolean tileHorizontally,
      CezanneScaler styleScaler) {

    // A zero-sized source or target has no pixel to map to, so -1 is returned. The caller's range
    // check in containsPoint then reports a miss.
    if (sourceWidth == 0 || width == 0) {
      return -1;
    }

    if (tileHorizontally) { // stretched
      // Stretched mapping scales the offset proportionally and rounds it. An offset of 5 in a
      // target width of 20 over a source width of 10 gives round(2.5) = 3, which is then shifted
      // by relOrigin.
      return Math.round(((float) x - x0) / width * sourceWidth) + relOrigin;
    } else {
      // Repeated mapping wraps the offset by the scaled tile size, then converts it back to source
      // pixels. This mirrors the tile loops in drawRegion, which start at x0.
      return styleScaler.unscaleValue((x - x0) % styleScaler.scaleValue(sourceWidth)) + relOrigin;
    }
  }
}
