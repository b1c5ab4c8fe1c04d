/*
 * Stores an x and y coordinate and returns them through getX and getY.
 */
package Castle;

public final class Point
{
	int posX;		// x-coordinate
	int posY;		// y-coordinate

	Point(int tile, int x, int y)
	{
		posX = x;
		posY = y;
	}
	
	final int getX()
	{
		return posX;
	}		

	final int getY()
	{
		return posY;
	}
}
