/*
 * Shared int constants for players, match results and difficulty levels; the groups overlap in
 * value, so PLAYER and WON are both 1.
 */
package br.com.dalnonex.Util.Games;

public class GameInfo {

    public static final int EMPTY = 0;
    public static final int PLAYER = 1;
    public static final int PLAYER_AI = -1;
    public static final int TIED = 3;
    public static final int WON = 1;
    public static final int LOST = 2;
    public static final int EASY = 1;
    public static final int NORMAL = 2;
    public static final int HARD = 3;

}
