@file:JvmName("ComposeJava")

package app.briteza

// Java names for the Compose (and Coil) members that the Compose bodies of app.briteza and
// app.carpark.map (rebuilt from compiled code as Java) call. Kotlin gives a member that takes or returns a value class (Dp,
// Color, TextUnit, Offset, Size, Role, TextAlign) a JVM name with a '-' in it, and a default-argument
// bridge ($default) that javac does not see: neither can be named from Java. Each function here
// hands on to the real member under a plain name, with the same parameters as the call it stands
// for; the *Default forms take the caller's default mask as Kotlin's own bridge does.

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

// Dp(value) (Dp.constructor-impl).
@JvmName("dp")
fun dp(value: Float): Dp = Dp(value)

// TextUnit(value, type) (TextUnitKt.TextUnit-anM5pPY) and TextUnitType.Sp.
@JvmName("textUnit")
fun textUnit(value: Float, type: TextUnitType): TextUnit = TextUnit(value, type)

@JvmName("sp")
fun sp(): TextUnitType = TextUnitType.Sp

// TextAlign.Center, and the boxed TextAlign that Text takes (TextAlign.box-impl).
@JvmName("textAlignCenter")
fun textAlignCenter(): TextAlign = TextAlign.Center

@JvmName("boxTextAlign")
fun boxTextAlign(value: TextAlign): TextAlign? = value

// Size.width / Size.height (Size.getWidth-impl / getHeight-impl).
@JvmName("sizeWidth")
fun sizeWidth(size: Size): Float = size.width

@JvmName("sizeHeight")
fun sizeHeight(size: Size): Float = size.height

// Updater(composer) and Updater.set (Updater.constructor-impl / set-impl).
@JvmName("updater")
fun updater(composer: Composer): Composer = Updater<Any?>(composer).let { composer }

@JvmName("updaterSet")
fun <T, V> updaterSet(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

// SkippableUpdater(composer), boxed as the layout's materializer takes it.
@JvmName("skippableUpdater")
fun skippableUpdater(composer: Composer): Composer = SkippableUpdater<Any?>(composer).let { composer }

@JvmName("boxSkippableUpdater")
fun boxSkippableUpdater(composer: Composer): Any = SkippableUpdater<Any?>(composer)

// mutableStateOf(value) with its default policy (mutableStateOf$default).
@JvmName("mutableStateOfDefault")
fun <T> mutableStateOfDefault(value: T, policy: SnapshotMutationPolicy<T>?, mask: Int, marker: Any?): MutableState<T> =
    mutableStateOf(value, if (mask and 2 != 0) structuralEqualityPolicy() else policy!!)

// Modifier.padding forms (padding-qDBjuR0, padding-VpY3zN4, padding-3ABfNKs).
@JvmName("padding")
fun padding(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp): Modifier = modifier.padding(start, top, end, bottom)

@JvmName("padding")
fun padding(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier = modifier.padding(horizontal, vertical)

@JvmName("padding")
fun padding(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

// Modifier.height / width / size (height-3ABfNKs, width-3ABfNKs, size-3ABfNKs).
@JvmName("height")
fun height(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

@JvmName("width")
fun width(modifier: Modifier, width: Dp): Modifier = modifier.width(width)

@JvmName("size")
fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

// RowScope.weight with fill left at its default (weight$default).
@JvmName("weightDefault")
fun weightDefault(scope: RowScope, modifier: Modifier, weight: Float, fill: Boolean, mask: Int, marker: Any?): Modifier =
    with(scope) { modifier.weight(weight, if (mask and 2 != 0) true else fill) }

// Modifier.background(color, shape) (background-bw27NRU$default).
@JvmName("backgroundDefault")
fun backgroundDefault(modifier: Modifier, color: Color, shape: Shape?, mask: Int, marker: Any?): Modifier =
    modifier.background(color, if (mask and 2 != 0) RectangleShape else shape!!)

// Modifier.border(width, color, shape) (border-xT4_qwU).
@JvmName("border")
fun border(modifier: Modifier, width: Dp, color: Color, shape: Shape): Modifier = modifier.border(width, color, shape)

// Modifier.clickable(enabled, label, role, onClick) (clickable-XHw0xAI$default).
@JvmName("clickableDefault")
fun clickableDefault(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit, mask: Int, marker: Any?): Modifier =
    modifier.clickable(
        if (mask and 1 != 0) true else enabled,
        if (mask and 2 != 0) null else onClickLabel,
        if (mask and 4 != 0) null else role,
        onClick,
    )

// RoundedCornerShape(size) (RoundedCornerShape-0680j_4).
@JvmName("roundedCornerShape")
fun roundedCornerShape(size: Dp): RoundedCornerShape = RoundedCornerShape(size)

// Arrangement.spacedBy(space) (spacedBy-0680j_4).
@JvmName("spacedBy")
fun spacedBy(arrangement: Arrangement, space: Dp): Arrangement.HorizontalOrVertical = arrangement.spacedBy(space)

// DrawScope.drawLine(color, start, end, strokeWidth, ...) (drawLine-NGM6Ib0$default).
@JvmName("drawLineDefault")
fun drawLineDefault(
    scope: DrawScope, color: Color, start: Offset, end: Offset, strokeWidth: Float, cap: StrokeCap,
    pathEffect: PathEffect?, alpha: Float, colorFilter: ColorFilter?, blendMode: BlendMode, mask: Int, marker: Any?,
) = scope.drawLine(
    color, start, end,
    if (mask and 8 != 0) Stroke.HairlineWidth else strokeWidth,
    if (mask and 16 != 0) Stroke.DefaultCap else cap,
    if (mask and 32 != 0) null else pathEffect,
    if (mask and 64 != 0) 1.0f else alpha,
    if (mask and 128 != 0) null else colorFilter,
    if (mask and 256 != 0) DrawScope.DefaultBlendMode else blendMode,
)

// material3 Text (Text--4IGK_g), with its parameters and defaults.
@JvmName("Text")
@Composable
fun TextJava(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) = Text(
    text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
    lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
)

// DrawScope.size (getSize-NH-jbRc).
@JvmName("drawSize")
fun drawSize(scope: DrawScope): Size = scope.size

// Modifier.fillMaxWidth(fraction) with its default fraction (fillMaxWidth$default).
@JvmName("fillMaxWidthDefault")
fun fillMaxWidthDefault(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
    modifier.fillMaxWidth(if (mask and 1 != 0) 1.0f else fraction)

// Modifier.horizontalScroll(state) with its defaults (horizontalScroll$default).
@JvmName("horizontalScrollDefault")
fun horizontalScrollDefault(
    modifier: Modifier, state: ScrollState, enabled: Boolean, flingBehavior: FlingBehavior?, reverseScrolling: Boolean,
    mask: Int, marker: Any?,
): Modifier = modifier.horizontalScroll(
    state,
    if (mask and 2 != 0) true else enabled,
    if (mask and 4 != 0) null else flingBehavior,
    if (mask and 8 != 0) false else reverseScrolling,
)

// Modifier.widthIn(min, max) (widthIn-VpY3zN4) and Modifier.offset(x, y) (offset-VpY3zN4).
@JvmName("widthIn")
fun widthIn(modifier: Modifier, min: Dp, max: Dp): Modifier = modifier.widthIn(min, max)

@JvmName("offset")
fun offset(modifier: Modifier, x: Dp, y: Dp): Modifier = modifier.offset(x, y)

// Modifier.widthIn(min) with max left at its default (widthIn-VpY3zN4$default).
@JvmName("widthInDefault")
fun widthInDefault(modifier: Modifier, min: Dp, max: Dp, mask: Int, marker: Any?): Modifier =
    modifier.widthIn(if (mask and 1 != 0) Dp.Unspecified else min, if (mask and 2 != 0) Dp.Unspecified else max)

// Modifier.wrapContentWidth() with its defaults (wrapContentWidth$default).
@JvmName("wrapContentWidthDefault")
fun wrapContentWidthDefault(modifier: Modifier, align: Alignment.Horizontal?, unbounded: Boolean, mask: Int, marker: Any?): Modifier =
    modifier.wrapContentWidth(if (mask and 1 != 0) Alignment.CenterHorizontally else align!!, if (mask and 2 != 0) false else unbounded)

// Modifier.background(color, shape) (background-bw27NRU).
@JvmName("background")
fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

// TextStyle(color, fontSize, fontFamily), the rest at their defaults (the TextStyle constructor's
// default-argument form).
@JvmName("textStyle")
fun textStyle(color: Color, fontSize: TextUnit, fontFamily: FontFamily?): TextStyle =
    TextStyle(color = color, fontSize = fontSize, fontFamily = fontFamily)

// Modifier.size(width, height) (size-VpY3zN4) and fillMaxHeight(fraction) with its default
// (fillMaxHeight$default).
@JvmName("size")
fun size(modifier: Modifier, width: Dp, height: Dp): Modifier = modifier.size(width, height)

@JvmName("fillMaxHeightDefault")
fun fillMaxHeightDefault(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
    modifier.fillMaxHeight(if (mask and 1 != 0) 1.0f else fraction)

// Modifier.padding(horizontal, vertical) with its defaults (padding-VpY3zN4$default).
@JvmName("paddingDefault")
fun paddingDefault(modifier: Modifier, horizontal: Dp, vertical: Dp, mask: Int, marker: Any?): Modifier =
    modifier.padding(if (mask and 1 != 0) Dp(0f) else horizontal, if (mask and 2 != 0) Dp(0f) else vertical)

// TextOverflow.Ellipsis (TextOverflow.Companion.getEllipsis-gIe3tQ8).
@JvmName("ellipsis")
fun ellipsis(): TextOverflow = TextOverflow.Ellipsis

// ColorFilter.tint(color, blendMode) with its default blend mode (tint-xETnrds$default).
@JvmName("tintDefault")
fun tintDefault(companion: ColorFilter.Companion, color: Color, blendMode: BlendMode, mask: Int, marker: Any?): ColorFilter =
    companion.tint(color, if (mask and 2 != 0) BlendMode.SrcIn else blendMode)

// Modifier.shadow(elevation, shape, clip, ambientColor, spotColor) with its defaults
// (shadow-s4CzXII$default).
@JvmName("shadowDefault")
fun shadowDefault(
    modifier: Modifier, elevation: Dp, shape: Shape?, clip: Boolean, ambientColor: Color, spotColor: Color, mask: Int, marker: Any?,
): Modifier = modifier.shadow(
    elevation,
    if (mask and 2 != 0) RectangleShape else shape!!,
    if (mask and 4 != 0) elevation > Dp(0f) else clip,
    if (mask and 8 != 0) DefaultShadowColor else ambientColor,
    if (mask and 16 != 0) DefaultShadowColor else spotColor,
)

// Coil's AsyncImage(model, ...) with the image loader of the app (SingletonAsyncImageKt.AsyncImage-3HmZ8SU).
@JvmName("AsyncImage")
@Composable
fun AsyncImageJava(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    transform: (AsyncImagePainter.State) -> AsyncImagePainter.State = AsyncImagePainter.DefaultTransform,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) = AsyncImage(model, contentDescription, modifier, transform, onState, alignment, contentScale, alpha, colorFilter, filterQuality)
