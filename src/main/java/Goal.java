/**
 * A reinforcement reward for the agents
 * 
 *
 */
public class Goal
{
    /**
     * handle to Square class
     */
    private Square me;

    /**
     * location reference
     */ 
    private Location loc;

    /**
     * Constructor
     * Creates a goal with specific size.
     *
     */
    public Goal(int size) {
		me = new Square();
		me.changeColor("blue");
        me.changeSize(size);
        // The grid position is random from 0 to 19 on each axis, and it may coincide with another
        // goal or an obstacle.
        me.newLoc( (int)(Math.random() * 20) , (int)(Math.random() * 20));
        me.makeVisible();
		// loc is captured once after placement; it stays valid because a goal never moves.
		loc = new Location(me.getX(), me.getY(), size);
    }

	/**
	* Constructor
	* Creates a default goal.
	*
	*/

	public Goal() {
		me = new Square();
		me.changeColor("blue");
        me.changeSize(25);
        // Every default goal sits at 9, 9, so several default goals overlap.
        me.newLoc( 9 , 9);
        me.makeVisible();
		loc = new Location(me.getX(), me.getY(), 25);
	}

	/**
	* Constructor
	* Creates a goal of default size in a specific location.
	*
	*/

	public Goal(int x, int y) {
		me = new Square();
		me.changeColor("blue");
		me.changeSize(25);
        me.newLoc(x, y);
        me.makeVisible();
		loc = new Location(me.getX(), me.getY(), 25);
	}

    /**
     *
     * Gets the goal's location.
     *
     */
	public Location getLoc() {
		return loc;
	}

	/**
     *
     * Erases the goal
     *
     */
	public void erase() {
		me.makeInvisible();
	}
}
