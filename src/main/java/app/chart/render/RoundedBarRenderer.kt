package app.chart.render

import android.graphics.Canvas
import h8.b_2
import i8.i_2

class RoundedBarRenderer(
    chart: com.github.mikephil.charting.charts.a_2,
    animator: x7.a_2,
    vpHandler: i_2,
    private val radius: Float
) : b_2(chart, animator, vpHandler) {

    override fun j(c: Canvas, dataSet: e8.a_2, index: Int) {
        val trans = h_3.a(dataSet.Z())
        val phaseX = b.c()
        val phaseY = b.d()

        val buffer = j[index].apply {
            b(phaseX, phaseY)
            g(index)
            h(h_3.e(dataSet.Z()))
            f(h_3.barData.t())
            e(dataSet)
        }

        trans.h(buffer.b)

        // A dataset with exactly one color sets the paint once, outside the loop, instead of once
        // per bar.
        val isSingleColor = dataSet.N().size == 1
        if (isSingleColor) this.c.color = dataSet.c0()

        // The buffer holds four floats per bar: left, top, right, bottom.
        for (j in 0 until buffer.c() step 4) {
            // Bars whose right edge is left of the viewport are skipped.
            if (!a_5.y(buffer.b[j + 2])) continue
            // Once a left edge passes the viewport's right side, no later bar is visible, so the
            // loop stops.
            if (!a_5.z(buffer.b[j])) break

            if (!isSingleColor) this.c.color = dataSet.G(j / 4)

            dataSet.v()
            if (dataSet.S() != null) {
                val x1 = buffer.b[j]
                val y1 = buffer.b[j + 3]
                val x2 = buffer.b[j + 1]
                // Bars with gradient colors cannot be drawn; this path always fails
                dataSet.h0(j / 4)
                throw NullPointerException()
            }

            // The paint in c carries the color chosen above; radius applies to both corners' x and
            // y.
            c.drawRoundRect(
                buffer.b[j],
                buffer.b[j + 1],
                buffer.b[j + 2],
                buffer.b[j + 3],
                radius,
                radius,
                this.c
            )
        }
    }

}
