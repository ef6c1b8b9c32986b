/*
 * Builds a five-pointed star outline centered in the given bounds. Ten vertices alternate between
 * an outer radius of half the shorter side and an inner radius of 0.49 of that, and are joined
 * into a closed path. Layout direction and density do not affect the result.
 */
package app.catalog.ui4

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

object StarShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val width = size.width
        val height = size.height
        val centerX = width / 2f
        val centerY = height / 2f
        // Using the shorter side keeps the star inside non-square bounds. For 100x60 the outer
        // radius is 30 and the inner radius is 14.7, both centered at (50, 30).
        val outerRadius = min(width, height) / 2f
        val innerRadius = outerRadius * 0.49f
        val points = mutableListOf<Offset>()
        val numPoints = 10  // 5 outer points + 5 inner points

        for (i in 0 until numPoints) {
            val radius = if (i % 2 == 0) outerRadius else innerRadius
            // The vertices are 36 degrees apart. Because y grows downward, the -90 offset gives i
            // = 0 a sine of -1, which puts the first outer tip at centerY - radius. The outer tips
            // sit at -90, -18, 54, 126 and 198 degrees, with the inner points halfway between
            // them.
            val angleInRadians = Math.toRadians(i * 360.0 / numPoints - 90) // Начинаем сверху

            val x = centerX + radius * cos(angleInRadians)
            val y = centerY + radius * sin(angleInRadians)

            points.add(Offset(x.toFloat(), y.toFloat()))
        }

        val path = Path()
        val firstPoint = points.first()
        path.moveTo(firstPoint.x, firstPoint.y) // Перемещаем к первой точке

        for (i in 1 until points.size) {
            val point = points[i]
            path.lineTo(point.x, point.y) // Добавляем линии к остальным точкам
        }


        // Закрываем путь
        path.close()

        return Outline.Generic(path)
    }
}
