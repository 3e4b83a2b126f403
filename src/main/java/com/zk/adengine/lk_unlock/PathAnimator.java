/*
 * Moves a point along a polyline of Position points loaded from XML, adding the x and y offset
 * expressions read from the parent tag. parse collects the points and, when the closing tag
 * arrives, picks which axis drives the motion. After that, update feeds one progress value to
 * updateHorizontal or updateVertical, which turn it into the x and y that getX and getY return.
 * Every coordinate is re-read from its Expression on each update, so the result follows any change
 * in those expressions.
 */
package com.zk.adengine.lk_unlock;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SdkContext;

public class PathAnimator {

	private SdkContext context;
	private float x;
	private float y;
	private Expression xExpr;
	private Expression yExpr;
	/**
	 * Polyline vertices in document order; the update methods need at least one, and reverse mode
	 * needs at least two.
	 */
	private ArrayList<Position> positions;

	// Set when the path is taller than it is wide, so it is driven by the y offset
	private boolean useVertical;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public PathAnimator(SdkContext context) {
		this.context = context;
		positions = new ArrayList<>();
	}

	/**
	 * Treats progress as a distance along x from the first vertex. Outside the span of the end
	 * vertices the point pins to the nearer end, or in reverse mode it extrapolates along the
	 * first or last segment. Inside the span, y is interpolated linearly. Example: with vertices
	 * (0,0), (100,50) and (200,50), progress 50 gives currentX 50 and segment 0–1, so sub =
	 * 50/100*50 = 25 and y = 25 plus the y offset.
	 */
	private void updateHorizontal(float progress, boolean reverse) {
		float currentX = positions.get(0).x.getValue() + progress;

		Position first = positions.get(0);
		float firstValue = first.x.getValue();
		Position last = positions.get(positions.size() - 1);
		float lastValue = last.x.getValue();
		// Orders the ends by x so that the clamp tests below still work when the path runs right
		// to left.
		if (firstValue > lastValue) {
			Position tmp = last;
			last = first;
			first = tmp;
			float f = lastValue;
			lastValue = firstValue;
			firstValue = f;
		}
		Position a = null;
		Position b = null;
		if (currentX <= firstValue && !reverse) {
			x = first.x.getValue() + xExpr.getValue();
			y = first.y.getValue() + yExpr.getValue();
			return;
		} else if (currentX >= lastValue && !reverse) {
			x = last.x.getValue() + xExpr.getValue();
			y = last.y.getValue() + yExpr.getValue();
			return;
		} else if (currentX <= firstValue && reverse) {
			a = positions.get(0);
			b = positions.get(1);
		} else if (currentX >= lastValue && reverse) {
			a = positions.get(positions.size() - 2);
			b = positions.get(positions.size() - 1);
		} else {
			// Find the segment that contains the current x
			for (int i = 0; i < positions.size() - 1; ++i) {
				a = positions.get(i);
				b = positions.get(i + 1);
				// A product of zero or below means currentX lies between the two x values, in
				// either order; the first such segment found wins.
				if ((currentX - a.x.getValue()) * (currentX - b.x.getValue()) <= 0) {
					break;
				}
			}
		}
		float sub = ((currentX - a.x.getValue()) / (b.x.getValue() - a.x.getValue())) * (b.y.getValue() - a.y.getValue());
		x = currentX + xExpr.getValue();
		y = a.y.getValue() + sub + yExpr.getValue();
	}

	/**
	 * Same steps as updateHorizontal with the axes swapped: progress is measured along y from the
	 * first vertex, and x is interpolated.
	 */
	private void updateVertical(float progress, boolean reverse) {
		float currentY = positions.get(0).y.getValue() + progress;

		Position first = positions.get(0);
		float firstValue = first.y.getValue();
		Position last = positions.get(positions.size() - 1);
		float lastValue = last.y.getValue();
		if (firstValue > lastValue) {
			Position tmp = last;
			last = first;
			first = tmp;
			float f = lastValue;
			lastValue = firstValue;
			firstValue = f;
		}
		Position a = null;
		Position b = null;
		if (currentY <= firstValue && !reverse) {
			x = first.x.getValue() + xExpr.getValue();
			y = first.y.getValue() + yExpr.getValue();
			return;
		} else if (currentY >= lastValue && !reverse) {
			x = last.x.getValue() + xExpr.getValue();
			y = last.y.getValue() + yExpr.getValue();
			return;
		} else if (currentY <= firstValue && reverse) {
			a = positions.get(0);
			b = positions.get(1);
		} else if (currentY >= lastValue && reverse) {
			a = positions.get(positions.size() - 2);
			b = positions.get(positions.size() - 1);
		} else {
			// Find the segment that contains the current y
			for (int i = 0; i < positions.size() - 1; ++i) {
				a = positions.get(i);
				b = positions.get(i + 1);
				if ((currentY - a.y.getValue()) * (currentY - b.y.getValue()) <= 0) {
					break;
				}
			}
		}
		float sub = ((currentY - a.y.getValue()) / (b.y.getValue() - a.y.getValue())) * (b.x.getValue() - a.x.getValue());
		x = a.x.getValue() + sub + xExpr.getValue();
		y = currentY + yExpr.getValue();
	}

	/**
	 * Only the progress for the axis chosen in parse is used; the other argument is ignored.
	 */
	public void update(float progress, float verticalProgress, boolean reverse) {
		if (!useVertical) {
			updateHorizontal(progress, reverse);
		} else {
			updateVertical(verticalProgress, reverse);
		}
	}

	public boolean parse(XmlPullParser parser, String name) {
		try {

			xExpr = new Expression(context, null, parser.getAttributeValue(null, "x"), 0, null, true);
			yExpr = new Expression(context, null, parser.getAttributeValue(null, "y"), 0, null, true);

			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					if (parser.getName().equals("Position")) {
						Position position = new Position(
							new Expression(context, null, parser.getAttributeValue(null, "x"), 0, null, true),
							new Expression(context, null, parser.getAttributeValue(null, "y"), 0, null, true));
						positions.add(position);
					}
				} else if (type == XmlPullParser.END_TAG) {
					if (parser.getName().equals(name)) {
						// The axis choice compares only the first and last vertices, so a path
						// that wanders in between is still driven by its overall direction. An
						// empty list makes get(0) throw IndexOutOfBoundsException, which reaches
						// the caller.
						Position first = positions.get(0);
						Position last = positions.get(positions.size() - 1);
						float xAbs = Math.abs(first.x.getValue() - last.x.getValue());
						float yAbs = Math.abs(first.y.getValue() - last.y.getValue());
						if (xAbs < yAbs) {
							useVertical = true;
						}
						return true;
					}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when the document ends before the closing tag called name, or after a parse or
		// read error.
		return false;
	}

	public static class Position {
		public Expression x;
		public Expression y;

		public Position(Expression x, Expression y) {
			this.x = x;
			this.y = y;
		}
	}
}
