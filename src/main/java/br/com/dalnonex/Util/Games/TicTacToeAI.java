/*
 * Chooses the computer's next cell on a 3x3 board whose cells hold 1 for the human, -1 for the
 * computer and 0 for empty. takeTurn dispatches on the level to one of three strategies. Each
 * strategy first looks for a line where the human needs one more mark, then one where the computer
 * does. Otherwise it falls back to a random empty cell or to a depth-limited alpha-beta search.
 * The search runs on copies of mBoard and records each root move's score in rootsChildrenScore, so
 * uptoDepth must be set and minimax called from depth 0 before getBestMove reads that list.
 */
package br.com.dalnonex.Util.Games;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TicTacToeAI {
    private Coordenada coordenada = null;
    /**
     * Scores of each AI move tried at the root of the last search, in the order getAvailables
     * listed them; cleared when a root search starts expanding moves and read by getBestMove.
     */
    List<CoordenadaScore> rootsChildrenScore = new ArrayList<>();
    /**
     * One of the GameInfo level constants; any other value takes the easy strategy.
     */
    private int mLevel;
    private TicTacToeBoard mBoard;
    /**
     * Search horizon for minimax: 1 scores the board right after an AI move, 2 also after the
     * human's reply; set by normal and dificil before each search.
     */
    private int uptoDepth;
    private Coordenada mBest;

    /**
     * Keeps the caller's board reference rather than a copy; this class only reads it, and the
     * searches mark copies instead.
     */
    public TicTacToeAI(TicTacToeBoard ticTacToeBoard, int level){
        mBoard = ticTacToeBoard;
        mLevel = level;
    }


    //decide a coordenada
    public Coordenada takeTurn (){
        Log.i("TicTacToeIa", "Take Turn AI");
        if(this.coordenada == null)this.coordenada = new Coordenada();
        Coordenada coordenada;

        switch (mLevel){
            case GameInfo.HARD:
                coordenada = dificil();
                break;
            case GameInfo.NORMAL:
                coordenada = normal();
                break;
            case GameInfo.EASY:
                coordenada = facil();
                break;
            default:
                coordenada = facil();
                break;
        }

        return coordenada;
    }

    /**
     * Easy: block a human two-in-a-line, else complete the AI's own, else pick a uniformly random
     * empty cell; blocking is tried first, so when both exist the block is returned.
     */
    private Coordenada facil(){
        Coordenada retorno = checkPlayerWin();
        if (retorno == null)retorno = checkAIWin();
        if (retorno == null)retorno = randomMark();
        return retorno;
    }

    /**
     * Same two checks; after them a coin flip chooses between a one-ply search and a random cell,
     * so about half of these fallback moves are random.
     */
    private Coordenada normal(){
        Coordenada retorno = checkPlayerWin();
        if (retorno == null)retorno = checkAIWin();
        if (retorno == null){
            Random rand = new Random();
            boolean playBetter = rand.nextBoolean();
            if (playBetter){
                //IA JOGA MELHOR
                uptoDepth = 1;

                // The search marks and clears cells on this copy, so mBoard itself is never
                // touched.
                TicTacToeBoard nBoard = new TicTacToeBoard(mBoard);

                // Root call: depth 0 with nivel -1 makes it the AI's turn and fills
                // rootsChildrenScore; alpha and beta start at the int extremes.
                minimax(nBoard,Integer.MIN_VALUE,Integer.MAX_VALUE,0,-1);
                mBest = getBestMove();
                // Rebuilt with getY and getX swapped, as randomMark does for the same
                // getAvailables entries.
                retorno = new Coordenada(mBest.getY(), mBest.getX());

            }else{
                retorno = randomMark();
            }
        }

        return retorno;
    }

    /**
     * Hard: same two checks, then always a two-ply search where each AI move is met by every human
     * reply, so the AI move with the best worst-case score is chosen.
     */
    private Coordenada dificil(){
        Coordenada retorno = checkPlayerWin();
        if (retorno == null)retorno = checkAIWin();
        if (retorno == null){
            uptoDepth = 2;

            TicTacToeBoard nBoard = new TicTacToeBoard(mBoard);

            minimax(nBoard,Integer.MIN_VALUE,Integer.MAX_VALUE,0,-1);
            mBest = getBestMove();

            Log.e("TicTacToeAI", "Best move: " + mBest.getX() + ", "+ mBest.getY());
            mBoard.printBoard();

            retorno = new Coordenada(mBest.getY(), mBest.getX());
        }

        return retorno;
    }



    /**
     * Picks uniformly among empty cells; there must be at least one, since nextInt throws on a
     * bound of 0.
     */
    private Coordenada randomMark (){
        List<Coordenada> jogadas = mBoard.getAvailables();
        Random rand = new Random();
        int aux = rand.nextInt(jogadas.size());

        return new Coordenada(jogadas.get(aux).getY(), jogadas.get(aux).getX());
    }

    /**
     * Scans the nine cells in row-major order for an empty one that completes a line holding two
     * human marks, checking only the lines through that cell; the first hit is returned. Results
     * take the column as first argument, e.g. empty (0,1) with human marks at (1,1) and (2,1)
     * gives Coordenada(1,0).
     */
    private Coordenada checkPlayerWin (){
        if (mBoard.getMark(0, 0) == 0 && ((mBoard.getMark(0, 1) == 1 && mBoard.getMark(0, 2) == 1) ||
                (mBoard.getMark(1, 0) == 1 && mBoard.getMark(2, 0) == 1) ||
                (mBoard.getMark(1, 1) == 1 && mBoard.getMark(2, 2) == 1))) return new Coordenada(0,0);

        if (mBoard.getMark(0, 1) == 0 && ((mBoard.getMark(1, 1) == 1 && mBoard.getMark(2, 1) == 1) ||
                (mBoard.getMark(0, 0) == 1 && mBoard.getMark(0, 2) == 1))) return new Coordenada(1,0);

        if (mBoard.getMark(0, 2) == 0 && ((mBoard.getMark(1, 1) == 1 && mBoard.getMark(2, 0) == 1) ||
                (mBoard.getMark(0, 0) == 1 && mBoard.getMark(0, 1) == 1) ||
                (mBoard.getMark(1, 2) == 1 && mBoard.getMark(2, 2) == 1))) return new Coordenada(2,0);
        if (mBoard.getMark(1, 0) == 0 && ((mBoard.getMark(1, 1) == 1 && mBoard.getMark(1, 2) == 1) ||
                (mBoard.getMark(0, 0) == 1 && mBoard.getMark(2, 0) == 1))) return new Coordenada(0,1);

        if (mBoard.getMark(1, 1) == 0 && ((mBoard.getMark(0, 0) == 1 && mBoard.getMark(2, 2) == 1) ||
                (mBoard.getMark(0, 1) == 1 && mBoard.getMark(2, 1) == 1) ||
                (mBoard.getMark(2, 0) == 1 && mBoard.getMark(0, 2) == 1) ||
                (mBoard.getMark(1, 0) == 1 && mBoard.getMark(1, 2) == 1))) return new Coordenada(1,1);

        if (mBoard.getMark(1, 2) == 0 && ((mBoard.getMark(1, 0) == 1 && mBoard.getMark(1, 1) == 1) ||
                (mBoard.getMark(0, 2) == 1 && mBoard.getMark(2, 2) == 1))) return new Coordenada(2,1);

        if (mBoard.getMark(2, 0) == 0 && ((mBoard.getMark(0, 0) == 1 && mBoard.getMark(1, 0) == 1) ||
                (mBoard.getMark(2, 1) == 1 && mBoard.getMark(2, 2) == 1) ||
                (mBoard.getMark(1, 1) == 1 && mBoard.getMark(0, 2) == 1))) return new Coordenada(0,2);

        if (mBoard.getMark(2, 1) == 0 && ((mBoard.getMark(0, 1) == 1 && mBoard.getMark(1, 1) == 1) ||
                (mBoard.getMark(2, 0) == 1 && mBoard.getMark(2, 2) == 1))) return new Coordenada(1,2);

        if (mBoard.getMark(2, 2) == 0 && ((mBoard.getMark(0, 0) == 1 && mBoard.getMark(1, 1) == 1) ||
                (mBoard.getMark(0, 2) == 1 && mBoard.getMark(1, 2) == 1) ||
                (mBoard.getMark(2, 0) == 1 && mBoard.getMark(2, 1) == 1))) return new Coordenada(2,2);

        return null;
    }

    /**
     * Same scan with AI marks (-1), finding a cell that would give the AI three in a line.
     */
    private Coordenada checkAIWin (){
        if (mBoard.getMark(0, 0) == 0 && ((mBoard.getMark(0, 1) == -1 && mBoard.getMark(0, 2) == -1) ||
                (mBoard.getMark(1, 0) == -1 && mBoard.getMark(2, 0) == -1) ||
                (mBoard.getMark(1, 1) == -1 && mBoard.getMark(2, 2) == -1))) return new Coordenada(0,0);

        if (mBoard.getMark(0, 1) == 0 && ((mBoard.getMark(1, 1) == -1 && mBoard.getMark(2, 1) == -1) ||
                (mBoard.getMark(0, 0) == -1 && mBoard.getMark(0, 2) == -1))) return new Coordenada(1,0);

        if (mBoard.getMark(0, 2) == 0 && ((mBoard.getMark(1, 1) == -1 && mBoard.getMark(2, 0) == -1) ||
                (mBoard.getMark(0, 0) == -1 && mBoard.getMark(0, 1) == -1) ||
                (mBoard.getMark(1, 2) == -1 && mBoard.getMark(2, 2) == -1))) return new Coordenada(2,0);

        if (mBoard.getMark(1, 0) == 0 && ((mBoard.getMark(1, 1) == -1 && mBoard.getMark(1, 2) == -1) ||
                (mBoard.getMark(0, 0) == -1 && mBoard.getMark(2, 0) == -1))) return new Coordenada(0,1);

        if (mBoard.getMark(1, 1) == 0 && ((mBoard.getMark(0, 0) == -1 && mBoard.getMark(2, 2) == -1) ||
                (mBoard.getMark(0, 1) == -1 && mBoard.getMark(2, 1) == -1) ||
                (mBoard.getMark(2, 0) == -1 && mBoard.getMark(0, 2) == -1) ||
                (mBoard.getMark(1, 0) == -1 && mBoard.getMark(1, 2) == -1))) return new Coordenada(1,1);

        if (mBoard.getMark(1, 2) == 0 && ((mBoard.getMark(1, 0) == -1 && mBoard.getMark(1, 1) == -1) ||
                (mBoard.getMark(0, 2) == -1 && mBoard.getMark(2, 2) == -1))) return new Coordenada(2,1);

        if (mBoard.getMark(2, 0) == 0 && ((mBoard.getMark(0, 0) == -1 && mBoard.getMark(1, 0) == -1) ||
                (mBoard.getMark(2, 1) == -1 && mBoard.getMark(2, 2) == -1) ||
                (mBoard.getMark(1, 1) == -1 && mBoard.getMark(0, 2) == -1))) return new Coordenada(0,2);

        if (mBoard.getMark(2, 1) == 0 && ((mBoard.getMark(0, 1) == -1 && mBoard.getMark(1, 1) == -1) ||
                (mBoard.getMark(2, 0) == -1 && mBoard.getMark(2, 2) == -1))) return new Coordenada(1,2);

        if (mBoard.getMark(2, 2) == 0 && ((mBoard.getMark(0, 0) == -1 && mBoard.getMark(1, 1) == -1) ||
                (mBoard.getMark(0, 2) == -1 && mBoard.getMark(1, 2) == -1) ||
                (mBoard.getMark(2, 0) == -1 && mBoard.getMark(2, 1) == -1))) return new Coordenada(2,2);

        return null;
    }

    /**
     * Alpha-beta minimax. nivel -1 is the maximizing AI turn and nivel 1 is the minimizing player
     * turn. depth counts up from 0 at the root to uptoDepth.
     */
    private int minimax(TicTacToeBoard currentBoard, int p_alpha, int p_beta, int depth, int nivel){

        int best_score = Integer.MIN_VALUE;

        //eliminar ramos desnecessarios
        if(p_beta <= p_alpha)
        {
            // Cut-off: a call entered with beta <= alpha returns MAX_VALUE at an AI node and
            // MIN_VALUE at a human node, and the caller's loop stops on either extreme.
            if(nivel == -1)
                best_score = Integer.MAX_VALUE;
            else
                best_score = Integer.MIN_VALUE;
            return best_score;
        }

        //limitar a árvore de análise à profundidade definida
        if(depth == uptoDepth || currentBoard.isGameOver()){
            // Leaf scores stay within plus or minus 800 (eight lines, at most 100 each), so they
            // never equal the cut-off markers.
            int retorno = evaluateBoard(currentBoard);
            return retorno;
        }

        // A fresh list, so marking and clearing cells during the loop cannot disturb the
        // iteration.
        List<Coordenada> nextMoves = currentBoard.getAvailables();

        //verifica se o tabuleiro ainda possui movimentos à frente
        if(nextMoves.isEmpty())
            return 0;

        //limpa a lista de pontuação anterior
        if(depth == 0)
            rootsChildrenScore.clear();

        //alpha e beta
        int currentAlphaValue = Integer.MIN_VALUE;
        int currentBetaValue = Integer.MAX_VALUE;

        //loop para avaliar todos os movimentos à frente
        for(Coordenada move : nextMoves){

            int score = 0;

            if (nivel == -1){
                // MAX Value player

                currentBoard.markMove(move.getX(), move.getY(), -1);

                // The move is marked on currentBoard and a copy goes one level deeper with the
                // human to move.
                score = minimax(new TicTacToeBoard(currentBoard), p_alpha, p_beta, depth + 1, 1);

                currentAlphaValue = Math.max(currentAlphaValue, score);
                // Raising alpha narrows the window handed to later siblings, letting their human
                // replies be cut off once beta drops to it.
                p_alpha = Math.max(score, p_alpha);

                best_score = currentAlphaValue;
                // At the root the raw child score is stored per move, not the running maximum.
                if(depth == 0)
                    rootsChildrenScore.add(new CoordenadaScore(score, move));
            }
            else if (nivel == 1){
                // MIN Value player

                currentBoard.markMove(move.getX(), move.getY(), 1);
                score = minimax(new TicTacToeBoard(currentBoard), p_alpha, p_beta, depth + 1, -1);
                currentBetaValue = Math.min(currentBetaValue, score);
                // Lowering beta is what makes later grandchildren hit the cut-off test on entry.
                p_beta = Math.min(score, p_beta);
                best_score = currentBetaValue;
            }
            // Undoes the mark; without it the next sibling would be searched with this move still
            // on the board.
            currentBoard.clearMove(move.getX(), move.getY());
            // Only a cut-off call yields an extreme score here, so this ends the loop for pruned
            // branches.
            if (score == Integer.MAX_VALUE || score == Integer.MIN_VALUE)
                break;
        }
        return best_score;
    }


    /**
     * Returns the first move with the highest recorded score, as the comparison is strict; the
     * list must be non-empty, or best stays -1 and get throws.
     */
    private Coordenada getBestMove() {

        int maxScore = Integer.MIN_VALUE;
        int best = -1;

        for (int i = 0; i < rootsChildrenScore.size(); i++) {
            int score = rootsChildrenScore.get(i).score;

            if (maxScore < score) {
                maxScore = score;
                best = i;
            }

        }
        return rootsChildrenScore.get(best).coordenada;
    }

    /**
     * Pairs a root move with the score minimax gave it.
     */
    class CoordenadaScore{
        int score;
        Coordenada coordenada;
        CoordenadaScore(int s, Coordenada c){
            score = s;
            coordenada = c;
        }
    }

    /**
     * Heuristic from the AI's side: sums changeScore over three rows, three columns and two
     * diagonals. Example: an AI mark alone in the centre touches four lines for +4, a corner three
     * for +3, an edge two for +2.
     */
    public int evaluateBoard(TicTacToeBoard board){

        int score = 0;
        int column = 0;
        int row = 0;

        for (row = 0; row < 3; row++) {
            int countAI = 0;
            int countPlayer = 0;
            for (column = 0; column < 3; column++) {
                if (board.getMark(row, column) == 1)
                    countPlayer++;
                else if (board.getMark(row, column) == -1)
                    countAI++;
            }
            score += changeScore(countAI, countPlayer);
        }

        for (column = 0; column < 3; column++) {
            int countAI = 0;
            int countPlayer = 0;
            for (row = 0; row < 3; row++) {
                if (board.getMark(row, column) == 1)
                    countPlayer++;
                else if (board.getMark(row, column) == -1)
                    countAI++;
            }
            score += changeScore(countAI, countPlayer);
        }

        int countAI = 0;
        int countPlayer = 0;
        row = 0;
        column = 0;

        // Main diagonal: (0,0), (1,1), (2,2).
        for(row = 0, column = 0 ; row < 3; row++, column++ ){
            if (board.getMark(row, column) == -1)
                countAI++;
            else if (board.getMark(row, column) == 1)
                countPlayer++;
        }

        score += changeScore(countAI, countPlayer);

        countAI = 0;
        countPlayer = 0;
        row = 0;
        column = 0;

        // Other diagonal walks (2,0), (1,1), (0,2).
        for(row = 2, column = 0; row > -1; row--, column++){
            if (board.getMark(row, column) == -1)
                countAI++;
            else if (board.getMark(row, column) == 1)
                countPlayer++;
        }

        score += changeScore(countAI, countPlayer);

        return score;

    }

    /**
     * Scores one line: 100, 10 or 1 for three, two or one AI marks with no human mark, and the
     * same negated for the human; a line holding both scores 0, e.g. two AI and one human falls
     * through every test.
     */
    private int changeScore(int countAI, int countPlayer){

        if(countAI ==3){
            return 100;
        }
        else if(countAI ==2 && countPlayer==0){
            return 10;
        }
        else if(countAI ==1 && countPlayer==0){
            return 1;
        }
        if(countPlayer ==3){
            return -100;
        }
        else if(countPlayer ==2 && countAI==0){
            return -10;
        }
        else if(countPlayer ==1 && countAI==0){
            return -1;
        }
        return 0;
    }
}
