/*
 * Checks StateMap's reward and Q-value rules and DumbAgent's exploration decay, best-move choice
 * and movement at the grid's edge, with worked numbers for each. Move numbers follow the getters:
 * 0 left, 1 right, 2 up and 3 down, with 4 and 7 as the left-up and right-down diagonals.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The learning rules that the simulation rests on.
 */
public class RulesTest {

    @Test
    public void rewardsOnlyRiseAndQValuesFollowTheFormula() {
        StateMap map = new StateMap();
        // Rewards of -1, 10 and then 5 leave 10, so a lower reward never replaces a higher one.
        map.updateReward(2, 3, -1);
        map.updateReward(2, 3, 10);
        map.updateReward(2, 3, 5);
        State s = map.get(2, 3);
        assertEquals(10, s.reward, 0);

        // With reward 10 on the cell, a value of 50 gives left 45 and a value of 100 gives 81.
        map.updateQ(2, 3, 0, 50);
        assertEquals(45, s.getLeft(), 1e-9);
        assertEquals(45, map.getMaxReward(2, 3), 1e-9);
        assertEquals(0, s.getBestMove());

        map.updateQ(2, 3, 3, 100);
        assertEquals(81, s.getDown(), 1e-9);
        assertEquals(3, s.getBestMove());
        // Up and right tie with down at 81, and the maximum stays 81.
        map.updateQ(2, 3, 2, 100);
        map.updateQ(2, 3, 1, 100);
        assertEquals(81, s.getUp(), 1e-9);
        assertEquals(81, s.getRight(), 1e-9);
        assertEquals(81, map.getMaxReward(2, 3), 1e-9);
    }

    @Test
    public void decayEndsExplorationOnceAndStopsSpreading() {
        DumbAgent bot = new DumbAgent(Integer.valueOf(9), Integer.valueOf(9), 100);
        bot.updateReward(0, 0, 500);
        Location corner = new Location(0, 0, 25);
        // 87 moves leave the agent exploring and still updating; the 88th turns on the
        // demonstration and stops updates.
        for (int i = 0; i < 87; i++) {
            bot.move();
        }
        assertFalse(bot.demo);
        assertTrue(bot.shouldUpdate(corner));
        bot.move();
        assertTrue(bot.demo);
        assertFalse(bot.shouldUpdate(corner));

        // A jump moves only the square; the next move starts from where the square is.
        bot.newLoc(19, 19);
        bot.move(1);
        bot.newLoc(5, 5);
        bot.updateReward(6, 6, 100);
        assertEquals(7, bot.move());
        assertEquals(6, bot.getI());
    }

    @Test
    public void bestMoveFollowsTheHighestNeighbour() {
        DumbAgent bot = new DumbAgent(Integer.valueOf(9), Integer.valueOf(9), 100);
        // With no rewards the best move is one of the four straight moves.
        int tie = bot.bestMove();
        assertTrue(tie >= 0 && tie <= 3);
        bot.updateReward(10, 10, 100);
        assertEquals(7, bot.bestMove());
        bot.updateReward(8, 8, 200);
        assertEquals(4, bot.bestMove());
        bot.updateReward(9, 8, 300);
        assertEquals(2, bot.bestMove());
    }

    @Test
    public void movesStopAtTheGridsEdge() {
        DumbAgent bot = new DumbAgent(Integer.valueOf(0), Integer.valueOf(0), 100);
        // At 0, 0 the left, up and left-up moves all leave the agent in place.
        bot.move(0);
        bot.move(2);
        bot.move(4);
        assertEquals(0, bot.getI());
        assertEquals(0, bot.getJ());
        bot.move(7);
        assertEquals(1, bot.getI());
        assertEquals(1, bot.getJ());
        // Undoing move 7 takes i back from 1 to 0.
        bot.undoMove(7);
        assertEquals(0, bot.getI());

        DumbAgent far = new DumbAgent(Integer.valueOf(19), Integer.valueOf(19), 100);
        // At 19, 19 the right, down and right-down moves do nothing, while move 4 reaches 18, 18.
        far.move(1);
        far.move(3);
        far.move(7);
        assertEquals(19, far.getI());
        assertEquals(19, far.getJ());
        far.move(4);
        assertEquals(18, far.getI());
        assertEquals(18, far.getJ());
    }
}
