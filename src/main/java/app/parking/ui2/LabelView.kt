package app.parking.ui2

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper

/**
 * A label row of the status list (current / past parking): one text, mTvLabel, inset from the
 * row's edges. The adapter sets its text, gravity and colour when it binds the row.
 */
class LabelView(context: Context) : FrameLayout(context) {
    val mTvLabel = TextView(context)

    init {
        mTvLabel.textSize = 14f
        layoutParams = LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(
            mTvLabel,
            LayoutBuilders.frameParams(MATCH_PARENT, ResourceHelper.dpToPxInt(40))
                .margins(ResourceHelper.dpToPxInt(16), 0, ResourceHelper.dpToPxInt(16), 0)
                .build()
        )
    }
}
