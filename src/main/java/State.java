/**
 * Data structure containing an entity's location and reward in the context of reinforcement learning.
 * 
 *
 */
public class State {

    /**
     * Learning factor. Determines how much of the new reward value to
     * use versus old values. 0 <= alpha <= 1
     */
    public double alpha = 0.90;

    /**
     * Discount factor. Determines the importance of rewards in the far
     * future. 0 <= gamma <= 1
     */
    public double gamma = 0.80;

    /**
     * State reward values
     */
    public double reward = 0.00, rewardRight = 0.00, rewardLeft = 0.00, rewardDown = 0.00, rewardUp = 0.00;

    /**
     * Take a look at the square and learn!
     *
     * @param direction The direction that we are looking
     * @param maxReward The potential maximum reward of this move
     */

    public void updateQ(int direction, double maxReward) {
        if(direction == 0) {
            // With alpha 0.9 and gamma 0.8, a rewardLeft of 0, a reward of 10 and a maxReward of
            // 50 give 0.1 × 0 + 0.9 × (10 + 40) = 45.
            rewardLeft = (1 - alpha) * rewardLeft + alpha * (reward + gamma * maxReward);
        } else if (direction == 1) {
            rewardRight = (1 - alpha) * rewardRight + alpha * (reward + gamma * maxReward);
        } else if (direction == 2) {
            rewardUp = (1 - alpha) * rewardUp + alpha * (reward + gamma * maxReward);
        } else if (direction == 3) {
            rewardDown = (1 - alpha) * rewardDown + alpha * (reward + gamma * maxReward);
        }
    }

    /**
     * Update reward value
     *
     * @param reward The reward of the current state
     */
    public void updateReward(double reward) {
        // The reward starts at 0 and only rises, so a negative value is never stored. A value of
        // exactly -1 is ignored outright.
        if(this.reward < reward && reward != -1) {
            this.reward = reward;
        }
    }

    /**
     * Get the largest of the directional reward values
     *
     * @return The largest directional reward value
     */
    public double getMaxReward() {
        // Ties favour right, then left, down and up. The final branch is reached only if a value
        // is NaN.
        if(rewardRight >= rewardLeft && rewardRight >= rewardDown && rewardRight >= rewardUp) {
            return rewardRight;
        } else if(rewardLeft >= rewardRight && rewardLeft >= rewardDown && rewardLeft >= rewardUp) {
            return rewardLeft;
        } else if(rewardDown >= rewardLeft && rewardDown >= rewardRight && rewardDown >= rewardUp) {
            return rewardDown;
        } else if(rewardUp >= rewardLeft && rewardUp >= rewardDown && rewardUp >= rewardRight) {
            return rewardUp;
        } else {
             return -1;
        }
    }

    /**
     * Get the best move
     *
     * @return Best move
     */
    public int getBestMove() {
        // The comparisons are strict, so a tie for the top gives a random straight move from 0 to
        // 3.
        if(rewardRight > rewardLeft && rewardRight > rewardDown && rewardRight > rewardUp) {
            return 1;
        } else if(rewardLeft > rewardRight && rewardLeft > rewardDown && rewardLeft > rewardUp) {
            return 0;
        } else if(rewardDown > rewardLeft && rewardDown > rewardRight && rewardDown > rewardUp) {
            return 3;
        } else if(rewardUp > rewardLeft && rewardUp > rewardDown && rewardUp > rewardRight) {
            return 2;
        } else {
            return (int)(Math.random() * 4);
        }
    }

    public double getRight() {
        return rewardRight;
    }

    public double getLeft() {
        return rewardLeft;
    }

    public double getDown() {
        return rewardDown;
    }

    public double getUp() {
        return rewardUp;
    }
}
