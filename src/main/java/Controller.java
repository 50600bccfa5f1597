import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * The controller handles the simulation.
 *
 *
 */
public class Controller {

    /**
     * Array of agents
     */
    ArrayList<DumbAgent> agents;

    /**
     * Array of Goal objects
     */
    ArrayList<Goal> goals;

    /**
     * Array of Obstacle objects
     */
    ArrayList<Obstacle> obstacles;

    /**
     * FileWriter object
     */
    FileWriter fw;

    /**
     * BufferedWriter object
     */
    BufferedWriter bw;

    /**
     * PrintWriter object
     */
    PrintWriter pw;

    /**
     * Interate counter
     */
    int count;

    /**
     * Progress bar
     */
    JProgressBar progressBar;

    /**
     * Text window to let user know we're learning
     */
    JTextArea ta;

    /**
     * Learning message
     */
    final String learning = "Learning...";

    /**
     * Demonstrating message
     */
    final String demonstrating = "Demonstrating...";

    /**
     * Window title
     */
    final String title = "SoftBots GO!";

    /**
     *
     * Constructor
     *
     */
    public Controller() {
        // All three lists start empty; create only appends to them, and only reset clears them.
        agents = new ArrayList<DumbAgent>();
        goals = new ArrayList<Goal>();
        obstacles = new ArrayList<Obstacle>();

        count = 0;
        // The bar runs from 0 to 100, which matches the whole-number percent that runAgents
        // computes.
        progressBar = new JProgressBar(0, 100);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        ta = new JTextArea(1, 15);
        ta.setEditable(false);
        // The text area must start with the learning message, because runAgents overwrites exactly
        // its first learning.length() characters.
        ta.insert(learning, 0);


        JPanel panel = new JPanel();
        panel.add(ta);
        panel.add(progressBar);

        JFrame frame = new JFrame(title);
        // Closing this window ends the whole program, not just the progress display.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        panel.setOpaque(true);
        frame.setContentPane(panel);
        frame.pack();
        frame.setLocation(510, 0);
        frame.setVisible(true);

    }

    /**
     *
     * Creates a set of agents, goals and obstacles with specific values.
     *
     * @param a
     * @param asize
     * @param g
     * @param gsize
     * @param o
     * @param osize
     * @param distance
     * @param time
     */
    public void create(int a, int asize, int g, int gsize, int o, int osize, int distance, int time) {
        // Counts of zero or less add nothing, and calling create again without reset adds to the
        // entities already there.
        for (int i = 0; i < a; i++) {
            agents.add(new DumbAgent(asize, distance, time));
        }

        for (int i = 0; i < g; i++) {
            goals.add(new Goal(gsize));
        }

        for (int i = 0; i < o; i++) {
            obstacles.add(new Obstacle(osize));
        }

    }

    /**
     *
     * Creates a set of agents, goals and obstacles with default values.
     *
     * @param a
     * @param g
     * @param o
     * @param time
     */
    public void create(int a, int g, int o, int time) {
        for (int i = 0; i < a; i++) {
            agents.add(new DumbAgent(time));
        }
        for (int i = 0; i < g; i++) {
            goals.add(new Goal());
        }
        for (int i = 0; i < o; i++) {
            obstacles.add(new Obstacle());
        }

    }

    /**
     *
     * Creates a set of agents, goals and obstacles with default values.
     *
     * @param time
     */
    public void create(int time) {
        // This is a fixed layout of 5 agents, 1 goal and 3 obstacles.
        for (int i = 0; i < 5; i++) {
            agents.add(new DumbAgent(time));
        }
        for (int i = 0; i < 1; i++) {
            goals.add(new Goal());
        }
        for (int i = 0; i < 3; i++) {
            obstacles.add(new Obstacle());
        }
    }

    /**
     *
     * Checks whether any agent has contacted any goal.
     *
     * @param d DumbAgents in an array
     * @param g Goals in an array
     * @return true if a contact was found
     */
    public boolean checkGoal(ArrayList<DumbAgent> d, ArrayList<Goal> g) {
        // The check stops at the first agent and goal that touch, so later pairs are not tested
        // this call. This matters because didContactGoal records the goal and relocates the agent
        // as a side effect. The counters are 1-based.
        int agent = 0;
        int goal = 0;
        for (DumbAgent a : d) {
            ++agent;
            goal = 0;
            for (Goal gol : g) {
                ++goal;
                if (a.didContactGoal(gol.getLoc())) {
                    String report = "Agent #" + agent + " has contacted Goal#" + goal;
                    return true;
                }
            }

        }

        return false;
    }

    public boolean checkObstacle(ArrayList<DumbAgent> d, ArrayList<Obstacle> o) {
        int agent = 0;
        int obstacle = 0;
        for (DumbAgent a : d) {
            ++agent;
            obstacle = 0;
            for (Obstacle ob : o) {
                ++obstacle;
                if (a.didContactObstacle(ob.getLoc())) {
                    String report = "Agent #" + agent + " has contacted Obstacle#" + obstacle;
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * The check stops at the first obstacle touched, so only that obstacle is recorded in the
     * agent's obstacle set.
     */
    public boolean checkObstacle(DumbAgent a, ArrayList<Obstacle> o) {
        for (Obstacle ob : o) {
            if (a.didContactObstacle(ob.getLoc())) {
                return true;
            }
        }

        return false;
    }

    public boolean checkGoal(DumbAgent a, ArrayList<Goal> g) {
        for (Goal gol : g) {
            if (a.didContactGoal(gol.getLoc())) {
                return true;
            }
        }

        return false;
    }

    /**
     *
     * Moves each agent one step, updating and sharing rewards when an
     * agent hits an obstacle or a goal.
     *
     * @param a
     */
    public void moveAgents(ArrayList<DumbAgent> a) {
        // For each agent the steps run in order: move, back-propagate the reward, test obstacles,
        // test goals, then draw.
        for (DumbAgent agent : a) {
            int move = agent.move();
            // The square just entered already holds a positive reward and the agent is still
            // exploring. The agent steps back, writes that reward minus 100 onto the square it
            // came from, shares the map, then repeats the move. Starting next to a 5000 goal cell,
            // this gives 4900, then 4800 one cell further back, so rewards build up toward the
            // goal.
            if (agent.shouldUpdate(agent.getLoc())) {
                double reward = agent.getCurrentState().reward;
                // The undo must come first because getI and getJ read the agent's current
                // location.
                agent.undoMove(move);
                agent.updateReward(agent.getI(), agent.getJ(), reward - 100);
                // After the first share, every agent points at the same StateMap, so later reward
                // writes are seen by all agents.
                updateAgents(agent);
                agent.move(move);
            }

            if (checkObstacle(agent, obstacles)) {
                agent.updateReward(agent.getI(), agent.getJ(), -1);
                updateAgents(agent);
            }
            if (checkGoal(agent, goals)) {
                // didContactGoal has already sent the agent's square to a random spot, but it does
                // not rebuild loc. getI and getJ therefore still index the goal's cell here.
                agent.updateReward(agent.getI(), agent.getJ(), 5000);
                updateAgents(agent);
            }
            agent.draw();
        }
    }

    /**
     *
     * Runs the agents through the simulation the number of times specified in
     * the interger passed in.
     *
     * @param time
     */
    public void runAgents(int time) {

        boolean once = false;

        for (int i = 0; i < time; i++) {
            // With time 5000 and i at 2500, percent is 50. It never reaches 100 because i stays
            // below time. A time of zero or less skips the loop, so there is no division.
            int percent = (int) ((1.0 * i) / time * 100);
            progressBar.setValue(percent);
            // With no agents there is nothing to demonstrate. Only the first agent's demo flag
            // triggers the message, and once limits it to one dialog per call.
            if (!agents.isEmpty() && agents.get(0).demo && !once) {
                ta.replaceRange(demonstrating, 0, learning.length());
                // The modal dialog blocks until dismissed, which pauses the simulation.
                JOptionPane.showMessageDialog(null, "Exploration complete!  Starting to demonstrate findings.", title, JOptionPane.INFORMATION_MESSAGE);
                once = true;
            }
            moveAgents(agents);

        }
    }

    /**
     * updateMap stores the reference it is given, so all agents end up sharing this one map
     * object.
     */
    public void updateAgents(DumbAgent agent) {
        StateMap sm = agent.getMap();
        for (DumbAgent a : agents) {
            a.updateMap(sm);
        }
    }

    /**
     *
     * Reset the simulation and remove all components
     *
     */
    public void reset() {
        // Entities are hidden before the lists are cleared; once cleared, their squares can no
        // longer be reached to hide them.
        for (DumbAgent a : agents) {
            a.erase();
        }
        for (Goal g : goals) {
            g.erase();
        }
        for (Obstacle o : obstacles) {
            o.erase();
        }
        agents.clear();
        goals.clear();
        obstacles.clear();
        ta.setText(learning);
        if (pw != null) {
            pw.close();
        }
    }

    /**
     *
     * Restart the simulation
     *
     */
    public void restart() {
        // Agents keep their learned map, cycle count and decay value, so an agent that finished
        // exploring keeps demonstrating. Goals and obstacles stay where they are.
        for (DumbAgent a : agents) {
            a.erase();
            a.goHome();
        }
        ta.setText(learning);
        if (pw != null) {
            pw.close();
        }
    }

    public void showMap() {
        // With no agents, this new agent's empty map is the one printed. Otherwise the last
        // agent's map is printed.
        DumbAgent agent = new DumbAgent(0);
        for (DumbAgent a : agents) {
            a.showMap();
            agent = a;
        }
        agent.printMap();
    }

    /**
     *
     * Erases the simulation
     *
     */
    public void erase() {
        // Agents are hidden but kept in the list, because showMap still reads their recorded goals
        // and obstacles.
        for (DumbAgent a : agents) {
            a.erase();
        }
        for (Goal g : goals) {
            g.erase();
        }
        for (Obstacle o : obstacles) {
            o.erase();
        }
        goals.clear();
        obstacles.clear();
    }
}
