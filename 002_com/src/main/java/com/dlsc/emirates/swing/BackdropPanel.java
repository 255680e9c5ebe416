/*
 * Paints a background image stretched to fill the panel and animates translucent white horizontal
 * bars over it. A thread started by the constructor moves every bar each 50 ms and requests
 * repaints, while paint draws the bars on top of the image. stopAnimation clears the shared
 * running flag, which ends the loop and stops the bar drawing.
 */
package com.dlsc.emirates.swing;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.ImagePainter;

/**
 * A panel showing a background image which looks cool.
 * 
 */
public class BackdropPanel extends JXPanel implements Runnable {

    private List<Bar> bars = new ArrayList<BackdropPanel.Bar>();

    /**
     * Shared between the animation thread and paint; once false, the thread exits and bars are no
     * longer drawn.
     */
    private boolean running = true;

    /**
     * Creates a new panel.
     */
    public BackdropPanel() {
        try {
            // The image is loaded as a resource located next to IntroPage.
            BufferedImage image = ImageIO.read(IntroPage.class.getResource("cover.jpg"));
            ImagePainter painter = new ImagePainter(image);
            painter.setFillHorizontal(true);
            painter.setFillVertical(true);
            setBackgroundPainter(painter);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // Arguments are start y, bar height in pixels, pixels moved per tick, and opacity; a
        // negative velocity moves the bar upward.
        bars.add(new Bar(-40, 60, 3, 0.5f));
        bars.add(new Bar(80, 200, 2, 0.2f));
        bars.add(new Bar(800, 50, -4, 0.4f));
        bars.add(new Bar(250, 60, -1, 0.1f));
        Thread thread = new Thread(this);
        thread.start();
    }

    public void stopAnimation() {
        running = false;
        repaint();
    }

    class Bar {
        int y;

        int velocity = 1;

        int width;

        float opacity;

        public Bar(int y, int width, int velocity, float opacity) {
            this.y = y;
            this.width = width;
            this.velocity = velocity;
            this.opacity = opacity;
        }

        public void update() {
            y += velocity;
            // Reverses direction once a bar is 100 pixels past the bottom while moving down, or
            // past the top while moving up. For example, at a panel height of 400, a bar with
            // velocity 3 turns after y exceeds 500.
            if (y > getHeight() + 100 && velocity > 0 || y < -100 && velocity < 0) {
                velocity = -velocity;
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            repaint();
            try {
                Thread.sleep(50);
                for (Bar bar : bars) {
                    bar.update();
                }
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (running) {
            Graphics2D g2d = (Graphics2D) g.create();
            for (Bar bar : bars) {
                g2d.setColor(Color.WHITE);
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, bar.opacity));
                // Bars span the full panel width; Bar.width is used as the bar's height.
                g2d.fillRect(0, bar.y, getWidth(), bar.width);
            }
            g2d.dispose();
        }
    }
}
