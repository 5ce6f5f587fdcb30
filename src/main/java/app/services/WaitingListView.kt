package app.services

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.carpark.WaitingListViewModel
import app.model.BookingStatus3
import app.core.DateUtils2.companion as DateUtils
import app.ui.layout.ResourceHelper as FontCache
import com.pelmero.wilsonparking.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WaitingListView(context: Context, viewModel: WaitingListViewModel) {
    // The selected language is passed to every translate call and to the date formatter, so
    // changing it recomposes all text in the cards.
    val language by viewModel.languageFlow.collectAsState()
    // While loaded is true, the list shows only the top spinner, and refresh() does nothing.
    val loaded by viewModel.isRefreshingFlow.collectAsState()
    // The load-more footer reads refreshing and only starts a fetch while it is false.
    val refreshing by viewModel.isBusyFlow.collectAsState()
    // The footer row is added only when hasMore is false.
    val hasMore by viewModel.isEmptyFlow.collectAsState()

    // Each change to this flow recomposes the LazyColumn, and items are matched to rows by their
    // id key.
    val waitingList by viewModel.waitingListFlow.collectAsState()

    val white = colorResource(id = R.color.white)
    val grey = colorResource(id = R.color.MediumGrey)
    val red = colorResource(id = R.color.Red)
    // disabledGrey reads the same colour resource as grey, so a disabled cancel button has the
    // same colour as the secondary labels.
    val disabledGrey = colorResource(id = R.color.MediumGrey)

    // This number is in dp units, because it is turned into the cancel button height at the Row
    // below (44 gives 44.dp).
    val boxHeight = 44

    // A single flag shared by every row: while one cancel request is pending, every row's cancel
    // button is disabled and drawn grey.
    val showDialog = remember { mutableStateOf(false) }
    // This scope is tied to the composition, so a coroutine started by refresh() is cancelled when
    // WaitingListView leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    // This flag drives both the pull-refresh state and the top spinner, so the list is replaced by
    // a spinner for as long as the request is pending.
    val requestInProgress = remember { mutableStateOf(false) }

    // Pull-to-refresh handler; skipped while the list is still loading
    fun refresh(): Job = coroutineScope.launch {
        // If loaded is true, the launched coroutine returns at once and requestInProgress stays
        // unchanged.
        if (!loaded) {
            // The flag is set before dismiss is called, so the spinner is already visible when the
            // request starts.
            requestInProgress.value = true
            // The flag is cleared only inside the callback passed to dismiss; until that callback
            // runs, the top spinner stays in place of the list.
            viewModel.dismiss {
                requestInProgress.value = false
            }
        }
    }

    // The user's pull calls onRefresh once the gesture is released past its threshold, and the
    // refreshing value reports whether the request is still pending.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = requestInProgress.value,
        onRefresh = ::refresh,
    )

    // pullRefresh on the parent Box gets the over-scroll of the LazyColumn inside it, so the pull
    // gesture works only when the list is scrolled to the top.
    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
            .fillMaxSize()
            .padding(bottom = 16.dp)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
        ) {
            // There are three cases. A pending pull refresh or a true loaded shows one spinner. An
            // empty list shows the no_booking message. Otherwise each entry becomes a card,
            // followed by the load-more footer when hasMore is false.
            if (requestInProgress.value || loaded) {
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CircularProgressIndicator(color = grey)
                    }
                }
            } else if (waitingList.isEmpty()) {
                // This is a single item with no key, because only the placeholder message is
                // shown.
                items(1) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = context.getString(R.string.no_booking),
                            color = grey,
                            fontSize = 14.sp,
                            fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                        )
                    }
                }
            } else {
                // Each card is keyed by its entity id, so a row keeps its state when entries are
                // added or removed above it. The ids must be unique, because a LazyColumn rejects
                // duplicate keys.
                items(waitingList.size, key = { waitingList[it].id }) { index ->
                    val entity = waitingList[index]
                    val carpark = entity.carpark
                    val service = entity.service
                    val vehicle = entity.vehicle
                    val createdAt = entity.createdAt
                    val status = entity.status

                    // The top padding of 16dp and the side padding of 8dp space the cards apart.
                    // The first card also gets the 16dp gap at the top of the list.
                    Box(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .padding(horizontal = 8.dp)
                    ) {
                        // Clipping here rounds the corners of the whole card, including the
                        // background set on the inner Column.
                        Column(
                            modifier = Modifier.clip(RoundedCornerShape(4.dp))
                        ) {
                            // No bottom padding is set here, because the cancel button's Column
                            // adds its own 16dp at the bottom of the card.
                            Column(
                                modifier = Modifier
                                    .background(colorResource(id = R.color.background))
                                    .padding(horizontal = 12.dp)
                                    .padding(top = 16.dp)
                            ) {
                                // The 16dp spacing separates the carpark/status row, the vehicle,
                                // the booking time, the service and the cancel button.
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(16.dp),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Bottom alignment lines up the last lines of the carpark
                                    // column and the status column when their heights differ.
                                    Row(
                                        verticalAlignment = Alignment.Bottom,
                                    ) {
                                        // Weights split the row's width 60/40. On a row 300dp
                                        // wide, this column takes 180dp (16dp of it end padding)
                                        // and the status column takes 120dp.
                                        Column(
                                            modifier = Modifier
                                                .weight(0.6f)
                                                .padding(end = 16.dp),
                                            verticalArrangement = Arrangement.spacedBy(4.dp),
                                            horizontalAlignment = Alignment.Start,
                                        ) {
                                            Text(
                                                text = context.getString(R.string.waiting_list_carpark),
                                                color = white,
                                                fontSize = 14.sp,
                                                fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                            )

                                            Column(
                                                verticalArrangement = Arrangement.spacedBy(0.dp),
                                                horizontalAlignment = Alignment.Start,
                                            ) {
                                                // translate may return null, and then an empty Text
                                                // is drawn, keeping the row's layout.
                                                Text(
                                                    text = carpark.name.translate(language) ?: "",
                                                    fontSize = 20.sp,
                                                    color = white,
                                                    fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                                )

                                                // The address itself may be null. In that case, or
                                                // when translate returns null, the line is drawn
                                                // empty.
                                                Text(
                                                    text = carpark.address?.translate(language) ?: "",
                                                    fontSize = 16.sp,
                                                    color = white,
                                                    fontFamily = FontCache.getTypeface(R.font.bold)?.let { FontFamily(it) },
                                                )
                                            }
                                        }

                                        // The status column keeps the remaining 0.4 of the row
                                        // width.
                                        Column(
                                            modifier = Modifier.weight(0.4f),
                                            verticalArrangement = Arrangement.spacedBy(4.dp),
                                            horizontalAlignment = Alignment.Start,
                                        ) {
                                            Text(
                                                text = context.getString(R.string.waiting_list_status),
                                                color = white,
                                                fontSize = 14.sp,
                                                fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                            )

                                            Row(
                                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                // The icon is a drawable resource taken from the
                                                // status. Its contentDescription is null because the
                                                // label next to it already gives the status in
                                                // words.
                                                Image(
                                                    painter = painterResource(id = status.icon),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(20.dp),
                                                    contentScale = ContentScale.Fit,
                                                )

                                                // Both the label text and its colour come from the
                                                // status, so every status value must provide a
                                                // colour resource id and a label.
                                                Text(
                                                    text = status.getLabel(context),
                                                    fontSize = 16.sp,
                                                    color = colorResource(id = status.color),
                                                    fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                                )
                                            }
                                        }
                                    }

                                    Column(
                                        verticalArrangement = Arrangement.spacedBy(4.dp),
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        Text(
                                            text = context.getString(R.string.waiting_list_vehicle),
                                            fontSize = 14.sp,
                                            color = grey,
                                            fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                        )

                                        // When plateNumber is null, the general_no_car_plate
                                        // string is shown instead.
                                        Text(
                                            text = vehicle.plateNumber ?: context.getString(R.string.general_no_car_plate),
                                            fontSize = 20.sp,
                                            color = white,
                                            fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                        )
                                    }

                                    Column(
                                        verticalArrangement = Arrangement.spacedBy(4.dp),
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        Text(
                                            text = context.getString(R.string.booking_time),
                                            fontSize = 14.sp,
                                            color = grey,
                                            fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                        )

                                        // createdAt is converted to a Date first, then formatted
                                        // for the current language by DateUtils.formatDate.
                                        Text(
                                            text = DateUtils.formatDate(createdAt.toDate(), language),
                                            fontSize = 20.sp,
                                            color = white,
                                            fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                        )
                                    }

                                    Column(
                                        verticalArrangement = Arrangement.spacedBy(4.dp),
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        Text(
                                            text = context.getString(R.string.service),
                                            fontSize = 14.sp,
                                            color = white,
                                            fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                        )

                                        // As with the carpark name, a null translation is drawn as
                                        // an empty string.
                                        Text(
                                            text = service.name.translate(language) ?: "",
                                            fontSize = 20.sp,
                                            color = white,
                                            fontFamily = FontCache.getTypeface(R.font.regular)?.let { FontFamily(it) },
                                        )
                                    }

                                    // The bottom padding of 16dp is the card's only bottom
                                    // spacing, below the cancel button.
                                    Column(
                                        modifier = Modifier.padding(bottom = 16.dp)
                                    ) {
                                        // Only confirmed entries can be cancelled, one request at a time
                                        Box(
                                            modifier = Modifier
                                                .clip(RoundedCornerShape(4.dp))
                                                .clickable {
                                                    // Both conditions must hold. A second tap during a
                                                    // pending request is ignored, and so are taps on
                                                    // entries whose status is not CONFIRMED.
                                                    if (!showDialog.value && status == BookingStatus3.CONFIRMED) {
                                                        // The flag is set before submitWaitingList is
                                                        // called, so a quick second tap sees it already set
                                                        // and is ignored.
                                                        showDialog.value = true
                                                        // The flag is cleared only when the callback passed
                                                        // to submitWaitingList runs. Until then every cancel
                                                        // button in the list stays disabled.
                                                        viewModel.submitWaitingList(entity) {
                                                            showDialog.value = false
                                                        }
                                                    }
                                                }
                                        ) {
                                            // The background uses the same test as the click
                                            // guard, so the button is red only when a tap would
                                            // actually send a request. The width is fixed at 200dp
                                            // and the height comes from boxHeight.
                                            Row(
                                                modifier = Modifier
                                                    .width(200.dp)
                                                    .height(boxHeight.dp)
                                                    .background(
                                                        if (!showDialog.value && status == BookingStatus3.CONFIRMED) red else disabledGrey
                                                    ),
                                                horizontalArrangement = Arrangement.Center,
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                // The text is drawn in the card's background colour,
                                                // so it reads as cut out of the red or grey button.
                                                Text(
                                                    text = context.getString(R.string.action_cancel),
                                                    color = colorResource(id = R.color.background),
                                                    fontSize = 18.sp,
                                                    fontFamily = FontCache.getTypeface(R.font.bold)?.let { FontFamily(it) },
                                                    textAlign = TextAlign.Center,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This footer is placed after the entity items, inside the non-empty branch. It
                // never appears together with the empty message or the top spinner.
                if (!hasMore) {
                    // The fixed key keeps the footer as the same item while entity items are added
                    // above it.
                    item(key = "loadMore") {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            CircularProgressIndicator(color = grey)

                            // Request the next page once this item becomes visible
                            if (!refreshing) {
                                // A LazyColumn composes an item only near the visible area, so
                                // this effect first runs when the footer scrolls into view. The
                                // constant key means it does not run again on recomposition. When
                                // refreshing turns true, the effect leaves composition. When
                                // refreshing returns to false while the footer is still on screen,
                                // the effect runs again and makes another request.
                                LaunchedEffect(true) {
                                    // This call runs inside the effect's coroutine. The coroutine
                                    // is cancelled if the footer is scrolled away or refreshing
                                    // turns true before the call completes.
                                    viewModel.refresh()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
