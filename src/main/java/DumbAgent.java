import java.util.ArrayList;
import java.util.HashSet;

/**
 * The intelligent agent.
 * <p>
 * Capabilities include learning the environment via reinforcement learning and demonstrating what is learned.
 *
 */
public class DumbAgent
{
    /**
     * Set of goal locations
     */
    private HashSet<Location> goals;

    /**
     * Set of obstacle locations
     */
    private HashSet<Location> obstacles;

    /**
     * Hashmap of the reinforcement learning values for each location
     */
    private StateMap states;

    /**
     * the agent's current state
     */
    private State state;

    /**
     * agent's visual representation
     */
    private Square me;

    /**
     * agent's home x coorindate
     */
    private int homeX;

    /**
     * agent's home y coordinate
     */
    private int homeY;

    /**
     * agent's current location
     */
    private Location loc;

    /**
     * number of iterations completed
     */
    private int cycle;

    /**
     * number of iterations to learn for
     */
    private int cycles;

    /**
     * start value of exploration rate
     */
    private final double decayStart = 1.00;

    /**
     * the final value of exploration rate
     */
    private final double decayFinal = 0.15;

    /**
     * current decay value
     */
    private double decayed;

    /**
    *
    * Whether exploration is over and the agent demonstrates what it learned.
    */
    public boolean demo;

    /**
     *
     * Constructor: Specific parameter set
     *
     * @param size
     * @param distance
     * @param time
     */
    public DumbAgent(int size, int distance, int time)
    {
        goals = new HashSet<Location>();
        obstacles = new HashSet<Location>();
        states = new StateMap();
        state = new State();
        me = new Square();
        me.changeSize( size );
        // Home is a pair of random integers from 0 to 19, passed to newLoc.
        homeX = (int)(Math.random() * 20);
        homeY = (int)(Math.random() * 20);
        me.newLoc( homeX , homeY);
        me.changeDistance( distance );
        me.makeVisible();
        // loc is built from the square's coordinates after placement, and getState divides those
        // by 25 to find the cell.
        loc = new Location(me.getX(), me.getY(), size);
        cycle = 0;
        cycles = time;
        decayed = decayStart;
        demo = false;
    }

    /**
     *
     * Constructor: Default parameter set
     *
     * @param time
     */
    public DumbAgent(int time) {
        goals = new HashSet<Location>();
        obstacles = new HashSet<Location>();
        states = new StateMap();
        state = new State();
        me = new Square();
        me.changeSize(25);
        homeX = (int)(Math.random() * 20);
        homeY = (int)(Math.random() * 20);
        me.newLoc( homeX , homeY);
        me.changeDistance(25);
        me.makeVisible();
        loc = new Location(me.getX(), me.getY(), 25);
        cycle = 0;
        cycles = time;
        decayed = decayStart;
        demo = false;
    }

    /**
     *
     * Constructor: Specific position, default values
     *
     * @param x
     * @param y
     * @param time
     */
    public DumbAgent(Integer x, Integer y, int time) {
        goals = new HashSet<Location>();
        obstacles = new HashSet<Location>();
        states = new StateMap();
        state = new State();
        me = new Square();
        me.changeSize(25);
        homeX = x;
        homeY = y;
        me.newLoc(x, y);
        me.changeDistance(25);
        me.makeVisible();
        loc = new Location(me.getX(), me.getY(), 25);
        cycle = 0;
        cycles = time;
        decayed = decayStart;
        demo = false;
    }


    /**
     * Move the agent to its home position
     */
    public void goHome()
    {
        // loc is not rebuilt here; it catches up on the next move.
        me.newLoc(homeX, homeY);
        me.makeVisible();
    }


    /**
     * move to a random location
     */
    public void goRandom() {
        // Only the square moves. loc keeps the old position until the next move, and Controller
        // relies on this for the goal reward.
        me.newLoc( (int)(Math.random() * 20), (int)(Math.random() * 20));
    }

    /**
     *
     * Move agent to specific location
     */
    public void newLoc(int x, int y) {
        me.newLoc(x, y);
        me.makeVisible();
    }

    /**
     *
     * get the agent's radar size
     */
    public int getDistance()
    {
        return me.getDistance();
    }

    /**
     * have agent traverse the environment
     */
    public int move() {
        return AIMove();
    }

    /**
     * get the agent's move
     */
    private int AIMove() {
        // The agent explores randomly while decayed is above 0.15 and follows bestMove after that.
        // With cycles of 5000, about the first 4250 calls are random.
        loc = new Location(me.getX(), me.getY(), 25); // catch up with goRandom and goHome
        state = getState(loc); // get current state
        if(decayed > decayFinal) { //if not learned, keep randomly exploring
            decay();
            return randomMove();
        } else { // learned how to get to highest reward
            decay();
            // The first time decayed reaches 0.15 or less, it is set to exactly 0 and demo turns
            // on. The != 0 test makes this happen only once. A value of 0 also makes shouldUpdate
            // return false, so reward propagation stops during the demonstration.
            if((decayed == decayFinal || decayed < decayFinal) && decayed != 0.00) {
                decayed = 0.00;
                demo = true;
            }
            return move(bestMove(loc));
        }
    }

    /**
     * Perform mathematical calculation to determine the decay of the agent's exploratory nature
     */
    public void decay() {
        if(decayed > decayFinal) {

            // Floating-point division avoids integer truncation. At cycle 1000 of 5000, decayed
            // becomes 0.8.
            double decay = (cycle * 1.00) / ( cycles * 1.0 );
            decayed = decayStart - decay;

        }
        // cycle keeps counting after learning ends.
        cycle++;
    }

    /** Looks up the state for the given coordinates
     *
     * @param loc Current coordinates
     */
    private State getState(Location loc) {
        // Cells are a fixed 25 units wide, and integer division picks the cell: an x of 137 gives
        // cell 5.
        return states.get(loc.x / 25, loc.y / 25);
    }


    public State getCurrentState() {
        return states.get(loc.x / 25, loc.y / 25);
    }

    /**
     * Perform a random move
     *
     * @return int The random value associated with a move
     */
    private int randomMove() {
        // Random moves only use codes 0 to 3; diagonal codes 4 to 7 come only from bestMove.
        int num = (int)(Math.random() * 4);
        move(num);
        return num;
    }

    /**
    *
    * Gets the best move for the agent based on its current location and state knowledge.
    *
    */
    public int bestMove() {
        return bestMove(loc);
    }

    /**
     * Move the agent
     *
     * @param num The value associated with a move
     */
    public int move(int num) {
        // A blocked direction or an unknown code leaves the square in place, yet num is still
        // returned and loc is still rebuilt.
        if (num == 0 && me.canLeft())
            me.moveLeft();
        else if (num == 1 && me.canRight())
            me.moveRight();
        else if (num == 2 && me.canUp())
            me.moveUp();
        else if (num == 3 && me.canDown())
            me.moveDown();
        else if (num == 4 && me.canLeftUp())
            me.moveLeftUp();
        else if (num == 5 && me.canRightUp())
            me.moveRightUp();
        else if (num == 6 && me.canLeftDown())
            me.moveLeftDown();
        else if (num == 7 && me.canRightDown())
            me.moveRightDown();

        loc = new Location(me.getX(), me.getY(), 25); // update location

        return num;
    }

    /**
     *
     * Undo last move
     *
     * @param num The value associated with a move
     */
    public void undoMove(int num) {
        // Each code moves the opposite way: 0 and 1, 2 and 3, 4 and 7, 5 and 6.
        if (num == 1 && me.canLeft())
            me.moveLeft();
        else if (num == 0 && me.canRight())
            me.moveRight();
        else if (num == 3 && me.canUp())
            me.moveUp();
        else if (num == 2 && me.canDown())
            me.moveDown();
        else if (num == 7 && me.canLeftUp())
            me.moveLeftUp();
        else if (num == 6 && me.canRightUp())
            me.moveRightUp();
        else if (num == 5 && me.canLeftDown())
            me.moveLeftDown();
        else if (num == 4 && me.canRightDown())
            me.moveRightDown();

        loc = new Location(me.getX(), me.getY(), 25); // update location
    }

    /**
     *
     * Draw the agent
     *
     */
    public void draw() {
        me.draw();
    }

    /**
     *
     * See if the agent contacted an obstacle
     *
     * @param loc
     */
    public boolean didContactObstacle(Location loc) {
        // Contact means an exact coordinate match. Location has no equals or hashCode, so the set
        // compares by identity. Each Goal and Obstacle always returns the same Location object, so
        // repeated hits are stored once.
        if(me.getX() == loc.x && me.getY() == loc.y) {
            obstacles.add(loc);
            return true;
        }

        return false;
    }

    /**
     *
     * See if the agent contacted a goal
     *
     * @param loc
     */
    public boolean didContactGoal(Location loc) {
        if(me.getX() == loc.x && me.getY() == loc.y) {
            goals.add(loc);
            // The agent jumps to a random spot after reaching a goal, but loc is not refreshed
            // until its next move.
            goRandom();
            return true;
        }

        return false;
    }

    /**
     *
     * Gets the agent's location.
     *
     */
    public Location getLoc() {
        return loc;
    }

    /**
     *
     * Erases the agent
     *
     */
    public void erase() {
        me.makeInvisible();
    }

    /**
     * New squares are made on every call. Blue marks goals and green marks obstacles, matching the
     * colours in Goal and Obstacle.
     */
    public void showMap() {
        ArrayList<Square> map = new ArrayList<Square>();
        for(Location l : goals) {
            map.add(new Square(l.size, l.x, l.y, "blue"));
        }
        for(Location l : obstacles) {
            map.add(new Square(l.size, l.x, l.y, "green"));
        }

        for(Square s : map) {
            s.makeVisible();
        }
    }

    /**
     *
     * Update the reward value of the square the agent is in.
     *
     * @param i
     * @param j
     * @param reward
     */
    public void updateReward(int i, int j, double reward) {
        states.get(i, j).updateReward(reward);
    }

    public void updateQ(int direction) {
        double maxReward = getState(loc).getMaxReward();
        getState(loc).updateQ(direction, maxReward);
    }

    public boolean shouldUpdate(Location loc) {
        State state = states.get(loc.x / 25, loc.y / 25);
        // This is true only for a positive reward while still exploring, because decayed is 0 only
        // in demo mode.
        if(state.reward > 0 && decayed != 0.00) {
            return true;
        }
        return false;
    }

    /**
     * These indices follow loc, which lags behind goRandom and goHome.
     */
    public int getI() {
        return loc.x / 25;
    }

    public int getJ() {
        return loc.y / 25;
    }

    public StateMap getMap() {
        return states;
    }

    public void updateMap(StateMap sm) {
        states = sm;
    }

    public void printMap() {
        // i is the x cell, so each printed line holds one x column across all y cells.
        for(int i = 0; i < 20; ++i) {
            for(int j = 0; j < 20; ++j) {
                System.out.print((int) states.get(i, j).reward + "\t");
            }
            System.out.println();
        }
    }


    /**
     *
     * Gets the best move for the agent based on its current location and state knowledge.
     *
     */
    private int bestMove(Location loc) {
        // A blocked direction gets a fresh State with reward 0, so it can still win if every open
        // neighbour is negative.
        State left, right, up, down, leftUp, leftDown, rightUp, rightDown;
        Location l;

        if(me.canLeft()) {
            l = new Location(loc.x - 25, loc.y, loc.size);
            left = getState(l); // left
        } else {
            left = new State();
        }

        if(me.canRight()) {
            l = new Location(loc.x + 25, loc.y, loc.size);
            right = getState(l); // right
        } else {
            right = new State();
        }

        if(me.canUp()) {
        l = new Location(loc.x, loc.y - 25, loc.size);
        up = getState(l);// up
        } else {
            up = new State();
        }

        if(me.canDown()) {
            l = new Location(loc.x, loc.y + 25, loc.size);
            down = getState(l); // down
        } else {
            down = new State();
        }

        if(me.canLeftUp()) {
            l = new Location(loc.x - 25, loc.y - 25, loc.size);
            leftUp = getState(l); // left up
        } else {
            leftUp = new State();
        }

        if(me.canLeftDown()) {
            l = new Location(loc.x - 25, loc.y + 25, loc.size);
            leftDown = getState(l); // left down
        } else {
            leftDown = new State();
        }

        if(me.canRightUp()) {
            l = new Location(loc.x + 25, loc.y - 25, loc.size);
            rightUp = getState(l); // right up
        } else {
            rightUp = new State();
        }

        if(me.canRightDown()) {
            l = new Location(loc.x + 25, loc.y + 25, loc.size);
            rightDown = getState(l); // right down
        } else {
            rightDown = new State();
        }

        // The return codes match move: 0 left, 1 right, 2 up, 3 down, 4 left-up, 5 right-up, 6
        // left-down, 7 right-down. The comparisons are strict, so any tie for the top falls
        // through to a random straight move. For example, when all neighbours are 0, the move is
        // random.
        if(left.reward > right.reward && left.reward > up.reward && left.reward > down.reward && left.reward > leftUp.reward && left.reward > leftDown.reward && left.reward > rightUp.reward && left.reward > rightDown.reward ) {
            return 0;
        } else if ( right.reward > left.reward && right.reward > up.reward && right.reward > down.reward && right.reward > leftUp.reward && right.reward > leftDown.reward && right.reward > rightUp.reward && right.reward > rightDown.reward ) {
            return 1;
        } else if ( up.reward > left.reward && up.reward > right.reward && up.reward > down.reward && up.reward > leftUp.reward && up.reward > leftDown.reward && up.reward > rightUp.reward && up.reward > rightDown.reward ) {
            return 2;
        } else if ( down.reward > left.reward && down.reward > right.reward && down.reward > up.reward && down.reward > leftUp.reward && down.reward > leftDown.reward && down.reward > rightUp.reward && down.reward > rightDown.reward) {
            return 3;
        } else if ( leftUp.reward > right.reward && leftUp.reward > up.reward && leftUp.reward > down.reward && leftUp.reward > left.reward && leftUp.reward > leftDown.reward && leftUp.reward > rightUp.reward && leftUp.reward > rightDown.reward) {
            return 4;
        } else if ( rightUp.reward > left.reward && rightUp.reward > up.reward && rightUp.reward > down.reward && rightUp.reward > leftUp.reward && rightUp.reward > leftDown.reward && rightUp.reward > right.reward && rightUp.reward > rightDown.reward) {
            return 5;
        } else if ( leftDown.reward > right.reward && leftDown.reward > up.reward && leftDown.reward > down.reward && leftDown.reward > leftUp.reward && leftDown.reward > left.reward && leftDown.reward > rightUp.reward && leftDown.reward > rightDown.reward) {
            return 6;
        } else if ( rightDown.reward > left.reward && rightDown.reward > up.reward && rightDown.reward > down.reward && rightDown.reward > leftUp.reward && rightDown.reward > leftDown.reward && rightDown.reward > rightUp.reward && rightDown.reward > right.reward ) {
            return 7;
        } else {
            return (int)(Math.random() * 4);
        }
    }
}
