package br.com.dalnonex.Util.Games;

/**
 * A cell of the tic-tac-toe board: x is the column and y the row.
 */
public class Coordenada {

    private int x;
    private int y;

    public Coordenada() {
    }

    public Coordenada(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
