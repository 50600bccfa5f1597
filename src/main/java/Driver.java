import javax.swing.JOptionPane;

/**
 * <p>
 * The driver in charge of receiving input and launching the simulation controller.
 * 
 */
public class Driver {

    /**
     * The dialog chain fills these in before main passes them to create.
     */
    private static int botNum, goalNum, obstNum, cycles;

    // show an error message and exit
    private static void terminate() {
        JOptionPane.showMessageDialog( null, "Invalid input, system exiting!", "SoftBots GO!!!", JOptionPane.INFORMATION_MESSAGE );
        // The program exits with status 0 even on this path.
        System.exit( 0 );
    }

    // test for user cancelled input
    private static void testForCancel(String input) {
        // showInputDialog returns null when the user cancels or closes the dialog.
        if(input == null) {
	        terminate();
        }
    }

    // test for missing dialog result
    private static void testForCancel(Integer input) {
        if(input == null) {
	        terminate();
        }
    }

    /**
     *
     * Gets default simluation parameters from user
     *
     */
    private static void getDefault() {
        Integer def = JOptionPane.showConfirmDialog( null, "Use defaults?",  "SoftBots GO!", JOptionPane.YES_NO_OPTION );
        testForCancel(def);
        // The defaults are 5 bots, 1 goal, no obstacles and 5000 cycles. Closing the dialog
        // returns CLOSED_OPTION, which leads to manual entry just as No does.
        if(def == JOptionPane.YES_OPTION) {
            botNum = 5;
            goalNum = 1;
            obstNum = 0;
            cycles = 5000;
        } else {
            try {
                getBots();
            } catch(NumberFormatException e) {
                terminate();
            }
        }
    }

    /**
     *
     * Gets user input for the number of bots to add to the simulation.
     *
     */
    private static void getBots() {
        // Each prompt calls the next one, so a single call to getBots collects the bots, goals,
        // obstacles and cycles in that order.
        String input = JOptionPane.showInputDialog( null, "How many bots?", "SoftBots GO!", JOptionPane.QUESTION_MESSAGE );
        testForCancel(input);
        // Text that is not a number throws NumberFormatException, which getDefault routes to
        // terminate as it does a cancel.
        botNum = Integer.parseInt(input);
        getGoals();
    }

    /**
     *
     * Gets user input for the number of goals to add to the simulation.
     *
     */
    private static void getGoals() {
        String input = JOptionPane.showInputDialog( null, "How many goals?",  "SoftBots GO!", JOptionPane.QUESTION_MESSAGE );
        testForCancel(input);
        goalNum = Integer.parseInt(input);
        getObstacles();
    }

    /**
     *
     * Gets user input for the number of obstacles to add to the simulation.
     *
     */
    private static void getObstacles() {
        String input = JOptionPane.showInputDialog( null, "How many obstacles?",  "SoftBots GO!", JOptionPane.QUESTION_MESSAGE );
        testForCancel(input);
        obstNum = Integer.parseInt(input);
        getDistance();
    }

    /**
     *
     * Radar size is not asked for; continues with the cycle count.
     *
     */
    private static void getDistance() {
        getCycles();
    }

    /**
     *
     * Gets user input for the number of times to iterate through the simulation.
     *
     */
    private static void getCycles() {
        String input = JOptionPane.showInputDialog( null, "How long do you want to run (how many cycles)?",  "SoftBots GO!", JOptionPane.QUESTION_MESSAGE );
        testForCancel(input);
        cycles = Integer.parseInt(input);
    }

    /**
     * Launches the simulation controller and provides the interface between the
     * user and the simulation.
     */
    public static void main( String[] args ) {

        Controller c = new Controller();
        getDefault();
        // cycles serves as both the agents' learning length and the run length, so decay spans the
        // first run.
        c.create(botNum, goalNum, obstNum, cycles);
        c.runAgents(cycles);

        // The loop ends only through System.exit.
        for(;;) {
            Integer def = JOptionPane.showConfirmDialog( null, "Run simulation again?",  "SoftBots GO!", JOptionPane.YES_NO_OPTION );
            testForCancel(def);
            if(def == JOptionPane.YES_OPTION) {
                Integer reset = JOptionPane.showConfirmDialog( null, "Reset simulation?",  "SoftBots GO!", JOptionPane.YES_NO_OPTION );
                testForCancel(reset);
                if(reset == JOptionPane.YES_OPTION) {
                    c.reset();
                    getDefault();
                    c.create(botNum, goalNum, obstNum, cycles);
                } else {
                    // Restart keeps the learned map, goals and obstacles, and only sends agents
                    // home.
                    c.restart();
                }
                c.runAgents(cycles);
            } else {
                // Erase keeps the agent list, which showMap needs.
                c.erase();
                JOptionPane.showMessageDialog( null, "Here is what the bots found", "SoftBots GO!!!", JOptionPane.INFORMATION_MESSAGE );
                c.showMap();
                JOptionPane.showMessageDialog( null, "Thanks for playing, system exiting!", "SoftBots GO!!!", JOptionPane.INFORMATION_MESSAGE );
                System.exit( 0 );
            }
        }
    }
}
