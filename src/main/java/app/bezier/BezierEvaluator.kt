package app.bezier

import android.animation.TypeEvaluator
import android.graphics.Point

/**
 * 贝塞尔曲线求取实时点 B(t) = (1-t)^2 * P0 + 2t*(1-t)* P1 + t^2* P2, t ∈[0,1]
 * Formula: B(t) = (1-t)^2 * P0 + 2t*(1-t)* P1 + t^2* P2, t ∈ [0,1]
 */
class BezierEvaluator(private val centerPoint: Point) : TypeEvaluator<Point> {

    /**
     * Quadratic curve with centerPoint as the control point; fraction 0 gives startValue and
     * fraction 1 gives endValue.
     */
    override fun evaluate(fraction: Float, startValue: Point, endValue: Point): Point {
        // Calculate the factors based on the fraction
        val oneMinusFraction = 1 - fraction
        val factor0 = oneMinusFraction * oneMinusFraction
        val factor1 = 2 * oneMinusFraction * fraction
        // Example: fraction 0.5 gives weights 0.25, 0.5 and 0.25; the results are truncated to
        // Int.
        val factor2 = fraction * fraction

        // Calculate the x and y coordinates on the Bezier curve
        val xCoordinate = factor0 * startValue.x + factor1 * centerPoint.x + factor2 * endValue.x
        val yCoordinate = factor0 * startValue.y + factor1 * centerPoint.y + factor2 * endValue.y

        // Return the calculated point on the Bezier curve
        return Point(xCoordinate.toInt(), yCoordinate.toInt())
    }
}
