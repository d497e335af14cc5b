package br.com.dalnonex.Util.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TicTacToeAITest {

    // Cells 0..8 (row * 3 + column) of the rows, columns and diagonals, in TicTacToeBoard.PRINT_* order.
    private static final int[][] LINES = {{0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 4, 8}, {2, 4, 6}};

    // Each full line wins and names itself; two marks and a foreign third do not; canMove until the board is full.
    @Test
    public void boardFindsLinesAndFreeCells() {
        for (int line = 0; line < 8; line++) {
            TicTacToeBoard board = board(LINES[line], -1);
            assertTrue(board.hasWon(-1));
            assertFalse(board.hasWon(1));
            assertEquals(line + 1, board.getPrintLineWinner());
        }
        TicTacToeBoard board = board(new int[]{0, 1}, 1);
        board.markMove(0, 2, -1);
        assertFalse(board.hasWon(1));
        assertTrue(board.canMove());
        int[] draw = {1, -1, 1, 1, -1, -1, -1, 1, 1};
        board = new TicTacToeBoard();
        for (int cell = 0; cell < 8; cell++) board.markMove(cell / 3, cell % 3, draw[cell]);
        assertTrue(board.canMove());
        board.markMove(2, 2, draw[8]);
        assertFalse(board.hasWon(1) || board.hasWon(-1));
        assertFalse(board.canMove());
    }

    // With two marks on a line the AI takes the third cell: blocking the player's, else completing its own.
    @Test
    public void aiBlocksAndCompletesLines() {
        for (int[] line : LINES) {
            for (int free = 0; free < 3; free++) {
                for (int player = -1; player <= 1; player += 2) {
                    TicTacToeBoard board = new TicTacToeBoard();
                    for (int i = 0; i < 3; i++) if (i != free) board.markMove(line[i] / 3, line[i] % 3, player);
                    Coordenada move = new TicTacToeAI(board, 1).takeTurn();
                    assertEquals(line[free], move.getY() * 3 + move.getX());
                }
            }
        }
    }

    // The hard AI's search answers a corner with the centre (not the losing corner under it).
    @Test
    public void hardAiTakesTheCentre() {
        Coordenada move = new TicTacToeAI(board(new int[]{2}, 1), 3).takeTurn();
        assertEquals(4, move.getY() * 3 + move.getX());
    }

    private static TicTacToeBoard board(int[] cells, int player) {
        TicTacToeBoard board = new TicTacToeBoard();
        for (int cell : cells) board.markMove(cell / 3, cell % 3, player);
        return board;
    }
}
