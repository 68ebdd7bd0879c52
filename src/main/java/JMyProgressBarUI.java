/*
 * Paints a determinate progress bar as a rectangle filled with a gradient from START to END, and
 * leaves indeterminate mode to BasicProgressBarUI. createUI gives each component its own delegate.
 * paint first works out the area inside the insets, then asks the base class how many pixels are
 * filled, fills that part and finally draws the optional text over it.
 */
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Renderer de ppogressbar
 *
 */
	public class JMyProgressBarUI extends BasicProgressBarUI
    {
        private final static Color START = new Color (38, 92, 147);
        private final static Color END = new Color (146, 173, 201);
     
        public static ComponentUI createUI (JComponent c) {
            // A fresh delegate per call, because the base class keeps the installed bar in its
            // progressBar field.
            return new JMyProgressBarUI ();
        }
     
        public void paint (Graphics g, JComponent c) {
            // The moving box of the indeterminate mode is the basic delegate's.
            if (progressBar.isIndeterminate ()) {
                super.paint (g, c);
                return;
            }
            Insets b = progressBar.getInsets (); // area for border
            int barRectX = b.left;
            int barRectY = b.top;
            // The inner size is the bar size less both insets, e.g. width 200 with left 2 and
            // right 3 gives 200 - (3 + 2) = 195.
            int barRectWidth = progressBar.getWidth () - (b.right + barRectX);
            int barRectHeight = progressBar.getHeight () - (b.bottom + barRectY);
     
            // The base class scales the current value to pixels along the bar's length within this
            // inner area.
            int amountFull = getAmountFull (b, barRectWidth, barRectHeight);
                
            // At zero progress nothing is filled, but the text below can still be drawn.
            if (amountFull > 0) {
                // The gradient spans the whole inner area, not just the filled part, so the colour
                // at a given point stays the same as the bar grows.
                GradientPaint gradient = new GradientPaint (
                    b.left, b.top, START, 
                    barRectX + barRectWidth, 
                    barRectY + barRectHeight, 
                    END);
                Graphics2D g2d = (Graphics2D)g;
                g2d.setPaint (gradient);
                // A vertical bar fills from the bottom up.
                if (progressBar.getOrientation () == JProgressBar.VERTICAL)
                    g2d.fill (new Rectangle (barRectX, barRectY + barRectHeight - amountFull,
                                             barRectWidth, amountFull));
                else
                    g2d.fill (new Rectangle (
                            barRectX, 
                            barRectY, 
                            amountFull, 
                            barRectHeight));
            }
     
            // Drawn after the fill so the text sits on top of it.
            if (progressBar.isStringPainted ())
                paintString (g, barRectX, barRectY, 
                             barRectWidth, barRectHeight,
                             amountFull, b);
        }
    }
