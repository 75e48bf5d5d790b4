package app.delivery.core.data.hub.model

/**
 * A hub driver's performance on one day as the older app's server gives it: online time and
 * bad-weather breaks, the working time, order and auto-accept rows, and a warning.
 */
class HubPerformance(
    val onlineTime: OnlineTime?,
    val badWeather: BadWeather,
    val workingTimes: List<PerformanceInfo>?,
    val orders: List<PerformanceInfo>?,
    val autoAccepts: List<PerformanceInfo>?,
    val warning: String?
) {

    /** A text with the colour (a colour string) it is shown in. */
    class ColoredText(val text: String?, val color: String?)

    /** One row: its name and its value. */
    class TimeEntry(val name: ColoredText, val value: ColoredText)

    /** One row of a section, with an optional note under it. */
    class PerformanceInfo(val name: ColoredText, val value: ColoredText, val note: ColoredText?)

    class Total(val title: ColoredText, val subTitle: ColoredText)

    /** The total online time and one entry a period of the timeline. */
    class OnlineTime(val total: Total, val entries: List<TimeEntry>)

    class Detail(val weather: ColoredText?)

    /** The bad-weather breaks taken (their total is the title row), and the weather notice that goes with them. */
    class BadWeather(val breakTitle: TimeEntry, val entries: List<TimeEntry>?, val detail: Detail?)
}
