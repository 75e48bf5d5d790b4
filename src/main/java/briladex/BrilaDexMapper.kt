/*
 * Converts the parsed tier response into a LevelInfos, narrowing both Long levels to Int and
 * turning each tier item into a DetailInfo.
 */
package briladex

import app.level.DetailInfo
import app.level.LevelInfos
import com.dalveren.foody.driver.global.GlobalConfig

fun BrilaDexLevelInfo.toBrilaDexModel(): LevelInfos {
    var currentLevelValue = try {
        this.currentLevel.toInt()
    } catch (t: Throwable) {
        0
    }
    var activeLevelValue = try {
        this.activeLevel.toInt()
    } catch (t: Throwable) {
        0
    }

    // Both image paths are prefixed with GlobalConfig.cfFileUrl, the item's level becomes the
    // title, and levelName and tip are not carried over.
    val levels = items.map {
        DetailInfo(
            highLightedImageUrl = GlobalConfig.cfFileUrl
                    + it.highLightedImageUrl,
            normalImageUrl = GlobalConfig.cfFileUrl + it.normalImageUrl,
            levelTitle = it.level,
            null
        )
    }

    return LevelInfos(
        curLevel = currentLevelValue,
        activeLevel = activeLevelValue,
        infos = levels
    )
}
