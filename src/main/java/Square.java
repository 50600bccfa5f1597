/*
 * Holds one square's pixel position, side, colour, a stored distance and whether it is shown, and
 * moves it one 25-pixel cell at a time on a 20 by 20 grid. The can tests report whether a step
 * would stay inside the grid, but the move methods never check, so callers test first. Moves and
 * setters only change fields; the square reaches the shared canvas only through draw, makeVisible
 * and makeInvisible, and draw does nothing while the square is hidden.
 */
import java.awt.Rectangle;

/**
 * The picture of one agent, goal or obstacle on the 20x20 grid of 25-pixel cells.
 *
 */
public class Square {

    /**
     * Width of a grid cell in pixels, whatever the square's size
     */
    private static final int CELL = 25;

    /**
     * Number of cells on each axis
     */
    private static final int CELLS = 20;

    /**
     * Pixel position of the top-left corner
     */
    private int x, y;

    /**
     * Side length in pixels
     */
    private int size;

    /**
     * Radar size
     */
    private int distance;

    /**
     * Colour name
     */
    private String color;

    /**
     * Whether the square is shown on the canvas
     */
    private boolean isVisible;

    /**
     * Constructor
     * Creates an agent's square at the top-left cell.
     *
     */
    public Square() {
        // The default side is one cell, so the square fills the cell at pixel 0, 0.
        this(CELL, 0, 0, "red");
    }

    /**
     * Constructor
     * Creates a square at a pixel position.
     *
     */
    public Square(int size, int x, int y, String color) {
        // Here x and y are pixels, not cells: Square(30, 50, 75, "blue") puts the corner at pixel
        // 50, 75.
        this.size = size;
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public void changeSize(int size) {
        // Neither size nor colour changes redraw; they show on the next draw.
        this.size = size;
    }

    public void changeColor(String color) {
        this.color = color;
    }

    public void changeDistance(int distance) {
        // The distance is only stored here and handed back by getDistance.
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Moves the square to a cell, 0 to 19 on each axis.
     */
    public void newLoc(int cellX, int cellY) {
        // Cell 9, 9 becomes pixel 225, 225; the cell numbers are not range-checked and the square
        // is not redrawn.
        x = cellX * CELL;
        y = cellY * CELL;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void makeVisible() {
        isVisible = true;
        draw();
    }

    public void makeInvisible() {
        isVisible = false;
        // The shape is erased even if it was never shown.
        Canvas.getCanvas().erase(this);
    }

    /**
     * Redraws the square at its current position if it is shown.
     */
    public void draw() {
        if (isVisible) {
            // A fresh rectangle is built from the current fields, and because it is keyed by this
            // square it replaces the square's previous shape on the canvas.
            Canvas.getCanvas().draw(this, color, new Rectangle(x, y, size, size));
        }
    }

    // Each test tells whether one cell's step that way stays inside the grid.
    public boolean canLeft() {
        // From x = 0 the step would reach -25, so this gives false.
        return x - CELL >= 0;
    }

    public boolean canRight() {
        // The limit is 500 pixels: from cell 19 (x = 475) the step reaches 500 and fails, while
        // from cell 18 (x = 450) it reaches 475 and passes.
        return x + CELL < CELLS * CELL;
    }

    public boolean canUp() {
        return y - CELL >= 0;
    }

    public boolean canDown() {
        return y + CELL < CELLS * CELL;
    }

    public boolean canLeftUp() {
        // A diagonal step is allowed only when both of its straight steps are.
        return canLeft() && canUp();
    }

    public boolean canRightUp() {
        return canRight() && canUp();
    }

    public boolean canLeftDown() {
        return canLeft() && canDown();
    }

    public boolean canRightDown() {
        return canRight() && canDown();
    }

    // Each move is one cell's step; up is toward y = 0.
    public void moveLeft() {
        // No bounds check here; a move made when canLeft is false takes x below 0.
        x -= CELL;
    }

    public void moveRight() {
        x += CELL;
    }

    public void moveUp() {
        y -= CELL;
    }

    public void moveDown() {
        y += CELL;
    }

    public void moveLeftUp() {
        // A diagonal is two straight steps made in turn, changing only the coordinates.
        moveLeft();
        moveUp();
    }

    public void moveRightUp() {
        moveRight();
        moveUp();
    }

    public void moveLeftDown() {
        moveLeft();
        moveDown();
    }

    public void moveRightDown() {
        moveRight();
        moveDown();
    }
}
