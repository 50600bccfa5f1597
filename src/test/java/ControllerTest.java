/*
 * Drives Controller through create, moveAgents, runAgents, restart, reset, erase and showMap, then
 * checks its agents, goals, obstacles and label fields. The tests confirm that all agents share
 * one StateMap and that a goal writes 5000 on it. They also check that rewards spread back 100
 * less per step and that the label moves from learning to demonstrating. The run helper keeps
 * runAgents from waiting on a dialog by closing every showing JDialog from a Swing timer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The jobs of the simulation, run through Controller as Driver joins it.
 */
public class ControllerTest {

    /** The four cells around 9, 9 */
    private static final int[][] AROUND = {{8, 9}, {10, 9}, {9, 8}, {9, 10}};

    /** Runs the agents, closing the dialog that tells that the demonstration starts. */
    private static void run(Controller c, int time) {
        // The timer fires every 100 ms on the event thread and disposes any showing dialog, so a
        // dialog that blocks during runAgents is closed and the run can go on.
        Timer closer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    w.dispose();
                }
            }
        });
        closer.start();
        try {
            c.runAgents(time);
        } finally {
            // Stopping in finally keeps the timer from closing dialogs in later tests, even when
            // runAgents throws.
            closer.stop();
        }
    }

    @Test
    public void defaultsPlaceFiveBotsAndOneGoalInTheMiddle() {
        Controller c = new Controller();
        assertEquals("Learning...", c.ta.getText());
        c.create(5, 1, 0, 5000);
        assertEquals(5, c.agents.size());
        assertEquals(0, c.obstacles.size());
        // The goal sits at pixel 225, that is cell 9 times 25.
        assertEquals(225, c.goals.get(0).getLoc().x);
        assertEquals(225, c.goals.get(0).getLoc().y);
    }

    @Test
    public void createPlacesSizedEntitiesAndTheFixedLayout() {
        Controller c = new Controller();
        // The eight values give 2 agents with distance 50, a goal of side 30 and 3 obstacles.
        c.create(2, 20, 1, 30, 3, 40, 50, 100);
        assertEquals(2, c.agents.size());
        assertEquals(50, c.agents.get(0).getDistance());
        assertEquals(30, c.goals.get(0).getLoc().size);
        assertEquals(3, c.obstacles.size());
        // The one-value create adds to what is already there, taking the counts from 2, 1 and 3 to
        // 7 agents, 2 goals and 6 obstacles.
        c.create(100);
        assertEquals(7, c.agents.size());
        assertEquals(2, c.goals.size());
        assertEquals(6, c.obstacles.size());
    }

    @Test
    public void aBotOnAGoalWritesFiveThousandOnTheSharedMap() {
        Controller c = new Controller();
        DumbAgent bot = new DumbAgent(Integer.valueOf(9), Integer.valueOf(9), 5000);
        DumbAgent other = new DumbAgent(Integer.valueOf(0), Integer.valueOf(0), 5000);
        c.agents.addAll(Arrays.asList(bot, other));
        // A goal on each of the four neighbouring cells means any straight step lands on one.
        for (int[] cell : AROUND) {
            c.goals.add(new Goal(cell[0], cell[1]));
        }
        // Every straight step from 9, 9 lands on a goal.
        c.moveAgents(c.agents);
        // Both agents hold the very same map object, so a reward written through one agent is seen
        // by the other.
        assertSame(bot.getMap(), other.getMap());
        double total = 0;
        for (int[] cell : AROUND) {
            total += other.getMap().get(cell[0], cell[1]).reward;
        }
        // The four cells together hold 5000, whichever step the agent took.
        assertEquals(5000, total, 0);
    }

    @Test
    public void rewardsSpreadBackOneHundredLessAStep() {
        Controller c = new Controller();
        DumbAgent bot = new DumbAgent(Integer.valueOf(9), Integer.valueOf(9), 5000);
        c.agents.add(bot);
        for (int[] cell : AROUND) {
            // Every neighbour already holds 5000, so the move must go to one of them, and the
            // start cell is expected to receive 4900.
            bot.updateReward(cell[0], cell[1], 5000);
        }
        c.moveAgents(c.agents);
        assertEquals(4900, bot.getMap().get(9, 9).reward, 0);
    }

    @Test
    public void explorationEndsInTheDemonstration() {
        Controller none = new Controller();
        // With no agents the label stays on the learning text after the run.
        none.create(0, 1, 0, 100);
        run(none, 100);
        assertEquals("Learning...", none.ta.getText());

        Controller c = new Controller();
        c.create(2, 1, 0, 100);
        run(c, 100);
        assertTrue(c.agents.get(0).demo);
        assertEquals("Demonstrating...", c.ta.getText());
    }

    @Test
    public void runningAgainStartsWithTheLearningLabel() {
        Controller c = new Controller();
        c.create(1, 1, 0, 100);
        run(c, 100);
        DumbAgent bot = c.agents.get(0);
        StateMap learned = bot.getMap();

        // Restart puts the learning label back and keeps the learned map object, and a run of only
        // 10 then still reaches the demonstrating label.
        c.restart();
        assertEquals("Learning...", c.ta.getText());
        assertSame(learned, bot.getMap());
        run(c, 10);
        assertEquals("Demonstrating...", c.ta.getText());

        // Reset goes further than restart: agents and goals are emptied.
        c.reset();
        assertEquals("Learning...", c.ta.getText());
        assertTrue(c.agents.isEmpty() && c.goals.isEmpty());
    }

    @Test
    public void entitiesPlacedAtACellAreContactedAndRecorded() {
        Controller c = new Controller();
        DumbAgent bot = new DumbAgent(Integer.valueOf(4), Integer.valueOf(4), 100);
        ArrayList<DumbAgent> bots = new ArrayList<DumbAgent>(Arrays.asList(bot));
        ArrayList<Obstacle> far = new ArrayList<Obstacle>(Arrays.asList(new Obstacle(5, 5)));
        ArrayList<Obstacle> near = new ArrayList<Obstacle>(Arrays.asList(new Obstacle(4, 4)));
        // An obstacle at 5, 5 does not touch the agent at 4, 4, while one on its own cell does.
        assertFalse(c.checkObstacle(bots, far));
        assertTrue(c.checkObstacle(bots, near));
        assertTrue(c.checkGoal(bots, new ArrayList<Goal>(Arrays.asList(new Goal(4, 4)))));
        // The goal sent the bot away; a restart brings it back to the cell it was placed at.
        c.agents.add(bot);
        c.restart();
        assertTrue(c.checkObstacle(bots, near));

        // Showing the agent's map is expected to add exactly two shapes to the shared canvas.
        int shown = Canvas.getCanvas().shapes.size();
        bot.showMap();
        assertEquals(shown + 2, Canvas.getCanvas().shapes.size());
    }

    @Test
    public void finishClearsTheGridAndPrintsTheRewardMap() {
        Controller c = new Controller();
        c.create(1, 1, 0, 100);
        c.agents.get(0).updateReward(3, 4, 5000);
        // Erase clears the goals but keeps the agents.
        c.erase();
        assertTrue(c.goals.isEmpty());
        assertEquals(1, c.agents.size());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer so the printed map can be read back, and it is
        // restored in finally.
        System.setOut(new PrintStream(printed));
        try {
            c.showMap();
        } finally {
            System.setOut(out);
        }
        // \R splits on any line break; the map prints 20 rows of 20 tab-separated values, and the
        // reward set at 3, 4 appears in row 3, column 4.
        String[] rows = printed.toString().split("\\R");
        assertEquals(20, rows.length);
        assertEquals(20, rows[3].split("\t").length);
        assertEquals("5000", rows[3].split("\t")[4]);
    }
}
