/**
 * Object in the environment which deterrs agent movement
 * 
 *
 */
public class Obstacle {
    
    /**
     * Handle to Square class
     */
    private Square me;
    
    /**
     * Location of entity
     */
    private Location loc;
    
    /**
     * Constructor
     * Creates Obstacle of specific size.
     *
     */
    public Obstacle(int size) {
        me = new Square();
        me.changeColor("green");
        me.changeSize(size);
        // The random position from 0 to 19 may land on a goal, another obstacle or an agent's
        // home.
        me.newLoc( (int)(Math.random() * 20) , (int)(Math.random() * 20));
        // loc is taken after placement so that it matches the coordinates the agents compare
        // against. It stays valid because obstacles never move.
        loc = new Location(me.getX(), me.getY(), size);
        me.makeVisible();
    }
    
    /**
     * Constructor
     * Creates a default Obstacle, which is the size of a default entity.
     *
     */
    public Obstacle() {
        me = new Square();
        me.changeColor("green");
        me.changeSize(25);
        // The default obstacle is also placed randomly and uses size 25, the same cell width that
        // DumbAgent assumes.
        me.newLoc((int)(Math.random() * 20), (int)(Math.random() * 20));
        loc = new Location(me.getX(), me.getY(), 25);
        me.makeVisible();
    }
    
    /**
     * Constructor
     * Creates a default Obstacle at a specific location.
     *
     */
    public Obstacle(int x, int y) {
        me = new Square();
        me.changeColor("green");
        me.changeSize(25);
        me.newLoc(x, y);
        loc = new Location(me.getX(), me.getY(), 25);
        me.makeVisible();
    }
    
    /**
     *
     * Gets the Obstacle's location.
     *
     */
    public Location getLoc() {
        return loc;
    }
    
    /**
     * Erases the Obstacle from the GUI
     *
     */
    public void erase() {
        me.makeInvisible();
    }
}
