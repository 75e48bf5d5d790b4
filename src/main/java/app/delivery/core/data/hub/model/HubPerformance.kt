package app.delivery.core.data.hub.model

/** A hub driver's performance as the older app's server gives it: online time and bad-weather breaks. */
class HubPerformance(val onlineTime: OnlineTime?, val badWeather: BadWeather?) {

    /** A text with the colour (a colour string) it is shown in. */
    class ColoredText(val text: String?, val color: String?)

    /** One row: its name and its value. */
    class TimeEntry(val name: ColoredText, val value: ColoredText)

    class Total(val title: ColoredText, val subTitle: ColoredText)

    /** The total online time and one entry a period of the timeline. */
    class OnlineTime(val total: Total, val entries: List<TimeEntry>)

    class Detail(val weather: ColoredText?)

    /** The bad-weather breaks taken, and the weather notice that goes with them. */
    class BadWeather(val entries: List<TimeEntry>?, val detail: Detail?)
}
