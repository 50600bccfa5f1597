/**
 * Keeps a fixed 20 by 20 grid of State objects and passes reward updates, Q updates and max-reward
 * queries for a row and column to the State in that cell.
 */
public class StateMap {
  State[][] states;

  public StateMap() {
    this.states = new State[20][20];
    for (int i = 0; i < 20; i++) {
      for (int j = 0; j < 20; j++) {
        // Filling every cell here means get and the update methods never meet a null State.
        this.states[i][j] = new State();
      }
    }
  }

  /**
   * Row and column must be 0 to 19, or the array access throws ArrayIndexOutOfBoundsException.
   */
  public void updateReward(int row, int col, int reward) {
    this.states[row][col].updateReward(reward);
  }

  public void updateQ(int row, int col, int action, double nextReward) {
    this.states[row][col].updateQ(action, nextReward);
  }

  public double getMaxReward(int row, int col) {
    return this.states[row][col].getMaxReward();
  }

  public State get(int row, int col) {
    return this.states[row][col];
  }
}
