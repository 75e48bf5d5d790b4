/*
 * Base class for chat message rows. Every constructor ends in the three-argument one, which calls
 * createContentView while the superclass is still being built. Subclasses therefore inflate their
 * layout before their own field initializers run, and bindMessage fills that layout in later.
 */
package chat.message

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.wrapper.MessageWrapper

abstract class ChatMessageView : ConstraintLayout{

    constructor(context:Context):this(context, null)
    constructor(context:Context, attrs: AttributeSet?):this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        createContentView(context)
    }

    abstract fun createContentView(context: Context): View

    abstract fun bindMessage(msgWrapper: MessageWrapper)
}
