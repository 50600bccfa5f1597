/*
 * Keeps one shared 500 by 500 window, made on first use, whose picture is rebuilt from a map of
 * shapes keyed by the object that owns each one. Each draw or erase changes that map, then redraw
 * paints the picture white, outlines every shape in the map's order and asks the pane to repaint.
 * The pane only copies the finished picture onto the screen. Each ShapeDescription sets the canvas
 * pen's colour from its colour name before outlining its shape.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The one shared window that the squares of agents, goals and obstacles are drawn on.
 *
 */
public class Canvas {

    /**
     * Width and height of the drawing area in pixels
     */
    private static final int SIZE = 500;

    /**
     * The shared canvas, made on first use
     */
    private static Canvas canvas;

    /**
     * Picture that the shapes are drawn into
     */
    private BufferedImage image;

    /**
     * Pen that draws into the picture
     */
    private Graphics2D graphic;

    /**
     * Pane that shows the picture
     */
    private CanvasPane pane;

    /**
     * Shape of each visible object, in drawing order
     */
    LinkedHashMap<Object, ShapeDescription> shapes = new LinkedHashMap<Object, ShapeDescription>();

    /**
     *
     * Gets the shared canvas, opening its window the first time.
     *
     */
    public static Canvas getCanvas() {
        // The first call builds the picture and opens the window; later calls return that same
        // instance, so every square shares one map of shapes.
        if (canvas == null) {
            canvas = new Canvas();
        }
        return canvas;
    }

    private Canvas() {
        // The picture never grows, so any part of a shape beyond 500 pixels is clipped.
        image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        graphic = image.createGraphics();
        pane = new CanvasPane();
        pane.setPreferredSize(new Dimension(SIZE, SIZE));

        JFrame frame = new JFrame("SoftBots GO!");
        frame.setContentPane(pane);
        frame.pack();
        frame.setLocation(0, 0);
        frame.setVisible(true);
        // Painting white here means the first frame shows a white background before any shape is
        // drawn.
        redraw();
    }

    /**
     *
     * Draws an object's shape, replacing the shape it had before.
     *
     */
    public void draw(Object owner, String color, Shape shape) {
        // Putting an owner that is already in the map replaces its shape but keeps its place in
        // the drawing order, so shapes added after it still paint over it.
        shapes.put(owner, new ShapeDescription(shape, color));
        redraw();
    }

    /**
     *
     * Erases an object's shape.
     *
     */
    public void erase(Object owner) {
        // Removing an owner that was never drawn leaves the map unchanged but still repaints.
        shapes.remove(owner);
        redraw();
    }

    /**
     * Clears the picture and draws every visible shape again.
     */
    private void redraw() {
        graphic.setColor(Color.white);
        graphic.fillRect(0, 0, SIZE, SIZE);
        // Shapes are painted in the order their owners were first drawn, so later shapes cover
        // earlier ones where they overlap.
        for (ShapeDescription s : shapes.values()) {
            s.draw(graphic);
        }
        // The repaint is scheduled on the Swing event thread, where paint copies the picture.
        pane.repaint();
    }

    /**
     * Blue marks goals and green obstacles; agents are red.
     */
    private void setForegroundColor(String color) {
        // Names are compared case-sensitively, and any name other than blue or green, red
        // included, draws red.
        if (color.equals("blue")) {
            graphic.setColor(Color.blue);
        } else if (color.equals("green")) {
            graphic.setColor(Color.green);
        } else {
            graphic.setColor(Color.red);
        }
    }

    /**
     * Draws the simulation components
     */
    private class CanvasPane extends JPanel
    {
        @Override
        public void paint(Graphics g)
        {
                // Only the picture is drawn, filling the panel from its top-left corner; the
                // picture is already complete when this runs.
                g.drawImage(image, 0, 0, null);
        }

    }

    private class ShapeDescription
    {
        private Shape shape;

        private String colorString;

        public ShapeDescription(Shape shape, String color)
        {
            this.shape = shape;
            this.colorString = color;
        }

        public void draw(Graphics2D graphic)
        {
            // The colour goes onto the canvas's own pen, which is the pen redraw passes in, so the
            // outline uses it; draw outlines the shape and never fills it.
            setForegroundColor(colorString);
            graphic.draw(shape);
        }
    }
}
