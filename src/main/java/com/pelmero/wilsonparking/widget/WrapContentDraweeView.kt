/*
 * Image view that sizes itself to the picture it loads. Every image set through setImageURI gets a
 * controller whose listener copies the image's width-to-height ratio into aspectRatio. This
 * happens when an intermediate or final image arrives, so a wrap_content dimension can follow the
 * image's shape.
 */
package com.pelmero.wilsonparking.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class WrapContentDraweeView : SimpleDraweeView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    // A getter, not a field: SimpleDraweeView's constructor already calls setImageURI for a
    // layout's image, before this class's fields are set.
    private val controllerListener get() =
            object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(
                        id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    updateAspectRatio(imageInfo)
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                    updateAspectRatio(imageInfo)
                }
            }

    /**
     * Passes the current controller in as the old one so the builder can reuse it. When no caller
     * context is given, it falls back to this view.
     */
    override fun setImageURI(uri: Uri, callerContext: Any?) {
        val controller =
                (controllerBuilder as PipelineDraweeControllerBuilder)
                        .setControllerListener(controllerListener)
                        .setCallerContext(callerContext ?: this)
                        .setUri(uri)
                        .setOldController(controller)
                        .build()
        setController(controller)
    }

    fun updateAspectRatio(imageInfo: ImageInfo?) {
        if (imageInfo != null) {
            // Float division: an image 1200 wide and 800 high gives 1.5, so a wrap_content height
            // becomes two thirds of the width.
            aspectRatio = imageInfo.width.toFloat() / imageInfo.height
        }
    }
}
