/**
 * Basic location storage data structure
 * 
 *
 */
public class Location {
	/**
	 * x and y are the Square's coordinates. Contact tests compare only these, not size.
	 */
	int x;
	int y;
	int size;

    /**
     * Constructor
     * @param x x coordinate
     * @param y y coordinate
     * @param s size 
     */
	public Location(int x, int y, int s) {
		this.x = x;
		this.y = y;
		size = s;
	}
}
