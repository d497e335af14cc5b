/*
 * Holds a 3x3 grid indexed [row][column] where 1 is the human, -1 the AI and 0 empty, with
 * operations to mark, clear, list empty cells and detect a finished game. hasWon also records
 * which line completed in printLineWinner, so hasWon or isGameOver must run before
 * getPrintLineWinner is read. The copy constructor gives the AI independent grids to search on.
 */
package br.com.dalnonex.Util.Games;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TicTacToeBoard {

    /**
     * Codes hasWon writes to printLineWinner: 1-3 columns, 4-6 rows, 7-8 diagonals; 0, the field's
     * default, means none recorded.
     */
    public final static int PRINT_COL_1 = 1;// Coluna 1
    public final static int PRINT_COL_2 = 2;// Coluna 2
    public final static int PRINT_COL_3 = 3;// Coluna 3
    public final static int PRINT_ROW_1 = 4;// Linha 1
    public final static int PRINT_ROW_2 = 5;// Linha 2
    public final static int PRINT_ROW_3 = 6;// Linha 3
    public final static int PRINT_LEFT_DIAGONAL = 7;//Diagonal Principal
    public final static int PRINT_RIGHT_DIAGONAL = 8;//Diagonal Secundaria


    /**
     * Replaced on every getAvailables call; the returned list is this field.
     */
    private List<Coordenada> availables;
    /**
     * Sets both dimensions of the grid.
     */
    private static int NUMCOLUMNS = 3;
    public int[][] board = new int[NUMCOLUMNS][NUMCOLUMNS];

    public void reset() {
        for (int x = 0; x < NUMCOLUMNS; x++) {
            for (int y = 0; y < NUMCOLUMNS; y++) {
                board[x][y] = 0;
            }
        }
    }
    /**
     * Returns the live array, so writes through it change this board.
     */
    public int[][] getBoard() {
        return board;
    }

    //empty board
    public TicTacToeBoard() {
        reset();
    }

    //copy constructor
    public TicTacToeBoard(TicTacToeBoard t) {
        for (int r = 0; r < NUMCOLUMNS; r++) {
            for (int c = 0; c < NUMCOLUMNS; c++) {
                board[r][c] = t.getMark(r, c);
            }
        }
    }

    //game is over
    public boolean isGameOver() {
        // The human's check runs first, so that player's line is the one recorded when it has one.
        return hasWon(1) || hasWon(-1) || getAvailables().isEmpty();
    }

    //game is still in progress
    public boolean canMove() {
        // Same answer as a non-empty getAvailables without building the list.
        for (int x = 0; x < NUMCOLUMNS; x++) {
            for (int y = 0; y < NUMCOLUMNS; y++) {
                if (board[x][y] == 0) return true;
            }
        }
        return false;
    }

    //check to see if player won
    public boolean hasWon(int player) {
        // Checks columns, then rows, then the main diagonal, then the other; the first complete
        // line is recorded, and a false result leaves printLineWinner as it was.
        int total;

        for (int i = 0; i < board.length; i++) {
            total = 0;
            for (int j = 0; j < board.length; j++ ){
                // board[j][i] walks down column i, so the count reaches 3 only when the whole
                // column belongs to player.
                if(board[j][i] == player){
                    total++;
                }
                if(total >= board.length){
                    if(i == 0){
                        Log.i("TicTacToc","Print col 1");
                        printLineWinner = PRINT_COL_1;
                    }else if(i==1){
                        Log.i("TicTacToc","Print col 2");
                        printLineWinner = PRINT_COL_2;
                    }else if(i==2){
                        Log.i("TicTacToc","Print col 3");
                        printLineWinner = PRINT_COL_3;
                    }
                    return true;
                }
            }
        }

        for (int i = 0; i < board.length; i++) {
            total = 0;
            int row = i;
            for (int j = 0; j < board.length; j++ ){
                if(board[i][j] == player){
                    total++;
                }
                if(total >= board.length){
                    if(row == 0){
                        printLineWinner = PRINT_ROW_1;
                    }else if(row == 1){
                        printLineWinner = PRINT_ROW_2;
                    }else if(row==2){
                        printLineWinner = PRINT_ROW_3;
                    }
                    return true;
                }
            }
        }

        total = 0;
        for (int i = 0; i < board.length; i++) {
            for (int j = 0; j < board.length; j++ ){
                // Main diagonal is the cells with i == j; the other diagonal below uses i + j ==
                // 2.
                if(i == j && board[i][j] == player){
                    total++;
                }
            }
        }
        if(total >= board.length){
            printLineWinner = PRINT_LEFT_DIAGONAL;
            return true;
        }

        total = 0;
        for (int i = 0; i < board.length; i++) {
            for (int j = 0; j < board.length; j++ ){
                if(i + j == (board.length - 1) && board[i][j] == player){
                    total++;
                }
            }
        }
        if(total >= board.length){
            printLineWinner = PRINT_RIGHT_DIAGONAL;
            return true;
        }

        return false;
    }
    public int printLineWinner;
    public int getPrintLineWinner(){
        return printLineWinner;
    }

    //find all available places on board
    public List<Coordenada> getAvailables() {
        // Row-major order, with the row as first argument; this order sets the tie-break among the
        // AI's root moves.
        availables = new ArrayList<Coordenada>();
        for (int r=0; r<NUMCOLUMNS; r++) {
            for (int c=0; c<NUMCOLUMNS; c++) {

                if (board[r][c] == 0) {
                    availables.add(new Coordenada (r, c));
                }
            }
        }
        return availables;
    }

    //mark a place
    public void markMove(Coordenada c, int p) {
        // Uses getY as the row and getX as the column, and drops the success flag.
        markMove(c.getY(), c.getX(), p);
    }

    //mark a place
    public boolean markMove(int r, int c, int p) {
        // Only empty cells are written; an occupied one is left unchanged and false is returned.
        // Every call logs the grid.
        if (board[r][c] == 0) {
            board[r][c] = p;
            Log.i("TicTacToeBoard", "linha "+r+ " coluna "+ c + " jogador " +p);
            Log.i("TicTacToeBoard", Arrays.deepToString(board));
            return true;
        } else {
            Log.i("TicTacToeBoard", "linha ja markada "+r+ " coluna "+ c + " jogador " +board[r][c]);
            return false;
        }


    }

    //clear a marked place (used for the AI's custom board)
    public void clearMove(Coordenada c) {
        clearMove(c.getY(), c.getX());
    }

    //clear a marked place (used for the AI's custom board)
    public void clearMove(int i, int j) {
        // Writes 0 whatever the cell held.
        board[i][j] = 0;
    }


    //get marked place value
    public int getMark(int row, int column) {
        return board[row][column];
    }

    //print the tic tac toe board
    public void printBoard() {
        // Logs the rows top to bottom, columns left to right.
        Log.e("TicTacToe", "*****BOARD*****");

        Log.e("TicTacToe", printXO(board[0][0]) + "|" + printXO(board[0][1]) + "|" + printXO(board[0][2]));
        Log.e("TicTacToe", printXO(board[1][0]) + "|" + printXO(board[1][1]) + "|" + printXO(board[1][2]));
        Log.e("TicTacToe", printXO(board[2][0]) + "|" + printXO(board[2][1]) + "|" + printXO(board[2][2]));

    }

    //translate mark value to char for printing
    private char printXO(int value) {
        return (value == -1) ? 'O' : (value == 1) ? 'X' : ' ';
    }

}
