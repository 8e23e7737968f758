/*
 * Checks the reporting windows and calendar boundaries behind the KPI queries, with the default
 * time zone forced to UTC during each test. PeriodRange.of builds a current and a previous window
 * for each granularity; the tests compare their bounds with the clock within a five-second
 * tolerance, since each bound reads the clock on its own. Fixed dates pin the quarter, month, year
 * and day boundaries, the signed day count, and the dd-MM-yyyy keys that a period comparison
 * sends.
 */
package period

import app.kpi2.Granularity
import app.period.DateRange
import app.period.PeriodRange
import performance.dto.periodComparisonToMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class DateHelperTest {
    /**
     * Captured when the test instance is built, before the UTC switch, so the restore after the
     * test puts back the machine's zone.
     */
    private val zone = TimeZone.getDefault()
    private val day = TimeUnit.DAYS.toMillis(1)

    /**
     * With UTC there is no daylight-saving shift, so a day is always exactly 86,400,000 ms, as the
     * boundary checks assume.
     */
    @Before fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    @After fun restore() = TimeZone.setDefault(zone)

    /**
     * Bounds read the clock at slightly different moments, so values within 5 seconds count as
     * equal.
     */
    private fun assertNear(expected: Long, actual: Long) = assertTrue("$expected vs $actual", Math.abs(expected - actual) < 5_000)

    @Test
    fun previousWindowEndsADayBeforeTheCurrentOneAndIsAsLong() {
        for (g in Granularity.values()) {
            val range = PeriodRange.of(g)
            val cur = range.current()
            val prev = range.previous()
            assertNear(System.currentTimeMillis(), cur.end().time)
            assertTrue(g.name, !cur.start().after(cur.end()) && prev.start().before(prev.end()))
            // The previous window ends one day before the current one starts, for every
            // granularity.
            assertNear(cur.start().time - day, prev.end().time)
            // Each bound reads the clock on its own, so the day counts may differ by the one day a tick can cross.
            if (g != Granularity.DAILY) assertTrue(g.name, Math.abs(DateHelper.daysBetween(cur.start(), cur.end()) - DateHelper.daysBetween(prev.start(), prev.end())) <= 1)
        }
        // The previous daily window spans exactly one day.
        assertEquals(1, DateHelper.daysBetween(PeriodRange.of(Granularity.DAILY).previous().start(), PeriodRange.of(Granularity.DAILY).previous().end()))
        assertNear(7 * day, PeriodRange.of(Granularity.WEEKLY).let { it.current().end().time - it.current().start().time })
    }

    @Test
    fun calendarBoundaries() {
        val q = Calendar.getInstance().apply { time = DateHelper.Boundaries.startOfQuarter() }
        // A quarter starts in January, April, July or October, whose zero-based months 0, 3, 6 and
        // 9 are all divisible by 3.
        assertEquals(0, q.get(Calendar.MONTH) % 3)
        assertEquals(listOf(1, 0, 0, 0, 0), listOf(Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).map(q::get))
        // The day's end is its last millisecond, one millisecond short of a full day.
        assertEquals(day - 1, DateHelper.Day.end().time - DateHelper.Day.start().time)
        val nextMonth = Calendar.getInstance().apply { time = DateHelper.Boundaries.startOfMonth(); add(Calendar.MONTH, 1) }
        assertEquals(nextMonth.timeInMillis - 1, DateHelper.Period.monthEnd().time)
        val nextYear = Calendar.getInstance().apply { time = DateHelper.Boundaries.startOfYear(); add(Calendar.YEAR, 1) }
        assertEquals(nextYear.timeInMillis - 1, DateHelper.Period.yearEnd().time)
        // Zero-based months 0 and 2 fall in quarter 1, 3 in quarter 2, 8 in quarter 3 and 11 in
        // quarter 4.
        assertEquals(listOf(1, 1, 2, 3, 4), listOf(0, 2, 3, 8, 11).map { DateHelper.quarterOf(GregorianCalendar(2023, it, 15).time) })
        val a = GregorianCalendar(2024, Calendar.FEBRUARY, 1).time
        val b = GregorianCalendar(2024, Calendar.MARCH, 1).time
        // 2024 is a leap year, so February has 29 days; reversing the arguments gives -29.
        assertEquals(29, DateHelper.daysBetween(a, b))
        assertEquals(-29, DateHelper.daysBetween(b, a))
    }

    @Test
    fun periodQuerySendsBothWindowsAsDayMonthYear() {
        // Months are zero-based (2 is March) and the time is noon, which keeps every date clear of
        // midnight.
        val d = { m: Int, dd: Int -> GregorianCalendar(2024, m, dd, 12, 0).time }
        val range = PeriodRange(DateRange(d(2, 1), d(2, 31)), DateRange(d(1, 1), d(1, 29)))
        // Each date is sent as day-month-year with dashes, for example 1 March 2024 as 01-03-2024.
        assertEquals(mapOf("current_start" to "01-03-2024", "current_end" to "31-03-2024",
            "previous_start" to "01-02-2024", "previous_end" to "29-02-2024"), range.periodComparisonToMap())
    }
}
