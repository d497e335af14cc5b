/*
 * Draws a 3x3 tic-tac-toe grid centred in the view, along with the marks held in an int grid where
 * 0 is empty, PLAYER_X is 1 and PLAYER_O is -1. Callers place a move with setPositions, which
 * refuses occupied cells and requests a redraw. They report a win with setWin, whose line code
 * picks the strike line that onDraw adds. redraw empties the grid and clears the win flag. The
 * sizing helpers derive a square of 80% of the shorter side, split into three cells.
 */
package br.com.dalnonex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Arrays;

public class TicTacToeBoardView extends View {

    private Context ctx;
    /**
     * Indexed [row][column]: onDraw reads positions[y][x] with y as the row, so the first index
     * given to setPositions is the row.
     */
    private int[][] positions = {
    					{0 , 0, 0},
    					{0 , 0, 0},
    					{0 , 0, 0}
    				};
    public boolean isWin = false;
    public static final int PLAYER_X = 1;
    public static final int PLAYER_O = -1;

    public static final int PRINT_COL_1 = 1;
    public static final int PRINT_COL_2 = 2;
    public static final int PRINT_COL_3 = 3;
    public static final int PRINT_ROW_1 = 4;
    public static final int PRINT_ROW_2 = 5;
    public static final int PRINT_ROW_3 = 6;
    public static final int PRINT_LEFT_DIAGONAL = 7;
    public static final int PRINT_RIGHT_DIAGONAL = 8;

    /**
     * Holds one of the PRINT_ constants and is read only while isWin is true; any other value
     * draws no line.
     */
    private int printWinnerLine;

    /**
     * The default of 0 is a fully transparent ARGB colour until the setter runs.
     */
    private int colorPlayerX;

    private int colorPlayerO;

    public TicTacToeBoardView(Context context) {
	super(context);
    }

    public TicTacToeBoardView(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.ctx = context;
    }

    public TicTacToeBoardView(Context context, AttributeSet attrs, int defStyle, Context ctx) {
	super(context, attrs, defStyle);
	this.ctx = ctx;
    }


    /**
     * Returns the live array, so changes made by the caller show up at the next redraw.
     */
    public int[][] getPositions(){
	return this.positions;
    }

    /**
     * Returns false and changes nothing if the cell already holds a mark. Indices outside 0..2
     * throw ArrayIndexOutOfBoundsException.
     */
    public boolean setPositions(int positionX, int positionY, int player){
    	boolean isValidPosition = true;

    	if(positions[positionX][positionY] == 0){
    		this.positions[positionX][positionY] = player;
    	    Log.i("TicTacToeView", Arrays.deepToString(positions) );
    	    this.invalidate();
    	} else {
    		isValidPosition = false;
    	}

    	return isValidPosition;
    }

    /**
     * The board is replaced by the given array itself; onDraw indexes it from 0 to 2 in both
     * dimensions.
     */
    public void setPositions(int[][] board){
    	this.positions = board;
    	this.invalidate();
    }

    public void setColorPlayerX(String color){
	// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
	this.colorPlayerX = Color.parseColor(color);
    }

    public void setColorPlayerO(String color){
	this.colorPlayerO = Color.parseColor(color);
    }

    public int getPlayerX(){
    	return PLAYER_X;
    }

    public int getPlayerO(){
    	return PLAYER_O;
    }

    public void setWin(int winnerLine){
	this.isWin = true;
	this.printWinnerLine = winnerLine;
	this.invalidate();
    }
    /**
     * Clears the marks and the win flag; printWinnerLine keeps its value but is ignored while
     * isWin is false.
     */
    public void redraw(){
	this.positions = new int[][]{
				{0 , 0, 0},
				{0 , 0, 0},
				{0 , 0, 0}
			};
	this.isWin = false;
	invalidate();
    }

    public int getSize(){
	int width = getWidth();
	int height = getHeight();

	// Example: a 500x800 view gives 0.8 * 500 = 400.
	int size = (int) (0.8 * (width < height ? width : height));

	return size;
    }

    public int getOffsetX(){
	// Centres the square: a width of 500 with a size of 400 gives an offset of 50.
	int offsetx = getWidth() / 2 - (this.getSize() / 2);

	return offsetx;
    }
    public int getOffsetY(){
	int offsety = getHeight() / 2 - (this.getSize() / 2);

	return offsety;
    }

    public int getLineSize(){

	// Integer division: a size of 400 gives a 133-pixel cell, so the three cells span 399 pixels.
	return (this.getSize() / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
	Log.i("TicTacToeView", "OnDraw");
	Paint shapePainter = new Paint();
	shapePainter.setAntiAlias(true);
	int size   = this.getSize();
	int offsetx = this.getOffsetX();
	int offsety = this.getOffsetY();
	int linesize = this.getLineSize();


	shapePainter.setColor( Color.parseColor("#6495ED") );
	shapePainter.setStrokeWidth(5f);

	/*Draw grid lines*/
	for(int i = 0; i < 2; i++){
	    canvas.drawLine(offsetx + (linesize * (i + 1)), offsety, offsetx + (linesize * (i + 1)), offsety +size, shapePainter);
	}

	for(int i = 0; i < 2; i++){
	    canvas.drawLine(offsetx, offsety + (linesize * (i+1)), offsetx + size, offsety + (linesize * (i+1)), shapePainter);
	}

	shapePainter.setStyle(Paint.Style.STROKE);
	shapePainter.setStrokeWidth(10f);
	// An inset of 10% of a cell keeps marks off the grid lines; a 133-pixel cell gives 13.
	int offset = (int) (linesize * 0.1);

	/*Draw X and O*/
	for(int x = 0; x < 3; x++){
	    for(int y = 0; y < 3; y++){
		// Bounds of the cell at column x and row y, shrunk on every side by the inset.
		Rect shapeSize = new Rect(
				    (x * linesize) + offsetx + offset,
				    (y * linesize) + offsety + offset,
				    (x * linesize) + offsetx + linesize - offset,
				    (y * linesize) + offsety + linesize - offset
				);

		if (this.positions[y][x] == PLAYER_O){
		    	Log.i("TicTacToeBoardView", "mark 0 linha " + y + " coluna " + x );
		    	shapePainter.setColor(this.colorPlayerO);
			// The radius is half the inset cell width, so the circle fits inside the cell's inner
			// square.
			canvas.drawCircle(
					    ((shapeSize.right + shapeSize.left) / 2),
					    ((shapeSize.bottom + shapeSize.top) / 2),
					    ((shapeSize.right  - shapeSize.left) / 2),
					    shapePainter
					);
		}
		if (this.positions[y][x] == PLAYER_X){
			Log.i("TicTacToeBoardView", "mark x linha " + y + " coluna " + x );
			shapePainter.setColor(this.colorPlayerX);
			canvas.drawLine(shapeSize.left, shapeSize.top, shapeSize.right, shapeSize.bottom, shapePainter);
			canvas.drawLine(shapeSize.left, shapeSize.bottom, shapeSize.right, shapeSize.top, shapePainter);
		}


	    }
	}

	/*Draw line if is win*/
	if(this.isWin){
		shapePainter.setColor( Color.parseColor("#6495ED") );
		// Column codes draw a vertical line through the centre of a cell, and row codes a
		// horizontal one. The left diagonal runs from top-left to bottom-right and the right
		// diagonal from bottom-left to top-right, each spanning linesize * 3.
		switch (this.printWinnerLine) {
		case PRINT_COL_1:
			canvas.drawLine(offsetx + (linesize / 2), offsety, offsetx + (linesize / 2), offsety + (linesize * 3), shapePainter);
			break;
		case PRINT_COL_2:
			canvas.drawLine(offsetx + (linesize * 1) + (linesize / 2), offsety, offsetx + (linesize * 1) + (linesize / 2), offsety + (linesize * 3), shapePainter);
			break;
		case PRINT_COL_3:
			canvas.drawLine(offsetx + (linesize * 2) + (linesize / 2), offsety, offsetx + (linesize * 2) + (linesize / 2), offsety + (linesize * 3), shapePainter);
			break;
		case PRINT_ROW_1:
			canvas.drawLine(offsetx, offsety + (linesize / 2), offsetx + (linesize * 3), offsety + (linesize / 2), shapePainter);
			break;
		case PRINT_ROW_2:
			canvas.drawLine(offsetx, offsety + (linesize * 1) + (linesize / 2), offsetx + (linesize * 3), offsety + (linesize * 1) + (linesize / 2), shapePainter);
			break;
		case PRINT_ROW_3:
			canvas.drawLine(offsetx, offsety + (linesize * 2) + (linesize / 2), offsetx + (linesize * 3), offsety + (linesize * 2) + (linesize / 2), shapePainter);
			break;
		case PRINT_LEFT_DIAGONAL:
			canvas.drawLine(offsetx, offsety, offsetx + (linesize * 3), offsety + (linesize * 3), shapePainter);
			break;
		case PRINT_RIGHT_DIAGONAL:
			canvas.drawLine(offsetx, offsety + (linesize * 3), offsetx + (linesize * 3), offsety, shapePainter);
			break;

		default:
			break;
		}
	}
    }

}
