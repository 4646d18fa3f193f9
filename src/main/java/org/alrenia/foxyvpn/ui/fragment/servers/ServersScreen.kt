/*
 * Builds the server selection screen: a header showing the last-connected server with an animated
 * logo and a connect button, a scrollable list of servers, and a row of three action buttons.
 * ServersScreen reads state from ServersViewModel (a flow for the UI state, and LiveData for the
 * servers, the last connection server and the settings) and from VpnConnectionViewModel (flows for
 * the VPN state, the connection step, the protocol and the error flag). It passes these down as
 * plain values to stateless composables, so any new emission recomposes the affected parts.
 * ServerItem draws both the header card and every list row, and the settings model decides which
 * server fields it shows. User actions flow back through callbacks: connect calls onVpnClick, a
 * row tap calls serverOnClick, and refresh calls refreshServers.
 */
package org.alrenia.foxyvpn.ui.fragment.servers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.base.ui.LoadingDialog
import org.alrenia.foxyvpn.ui.baseui.CustomButton
import org.alrenia.foxyvpn.ui.baseui.MainText
import org.alrenia.foxyvpn.ui.fragment.auth.ShowAlertDialog
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnState
import org.alrenia.foxyvpn.ui.fragment.servers.model.EnabledSwitchModel
import org.alrenia.foxyvpn.ui.fragment.servers.model.UiState
import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel
import org.alrenia.foxyvpn.ui.theme.AppTheme
import org.alrenia.foxyvpn.ui.theme.FoxyTheme

/**
 * Screen entry point that collects every state holder once per composition and wires the
 * callbacks. Only the Loading case of uiState and the error flag change what is drawn on top of
 * the main column.
 */
@Composable
fun ServersScreen(
    viewModel: ServersViewModel,
    vpnConnectionViewModel: VpnConnectionViewModel,
    navigateToSettings: () -> Unit,
    navigateToWhereAmIPage: () -> Unit,
    serverOnClick: (VpnServerModel) -> Unit
) {
    val state = viewModel.uiState.collectAsState()
    // The server list starts as an empty list until the LiveData emits, so ServerList never
    // receives null.
    val serversItem = viewModel.serversItem.observeAsState(emptyList())
    // The last server and the settings have no initial value, so they are null until their first
    // emission. While null, ServersHeader omits the server card, and ServerItem shows no city, IP,
    // name or flag.
    val lastConnectionServer = viewModel.lastConnectionServer.observeAsState()
    val settings = viewModel.settings.observeAsState()
    val vpnState = vpnConnectionViewModel.vpnState.collectAsState()
    val connectionStep = vpnConnectionViewModel.connectionStep.collectAsState()
    val connectionProtocol = vpnConnectionViewModel.connectionProtocol.collectAsState()
    val showError = vpnConnectionViewModel.showError.collectAsState()
    FoxyTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // The header card is not clickable, so tapping it never calls `serverOnClick`. Only
            // list rows start server selection.
            ServersHeader(
                chosenServer = lastConnectionServer.value,
                isClickable = false,
                onConnectClicked = {
                    vpnConnectionViewModel.onVpnClick()
                },
                currentSettings = settings.value,
                connectStatus = vpnState.value,
                connectionStep = connectionStep.value,
                connectedProtocol = connectionProtocol.value
            )
            Spacer(modifier = Modifier.height(24.dp))
            // weight(1f) gives the list whatever height the header, spacers and buttons leave, so
            // the buttons stay at the bottom and long lists scroll inside the card.
            ServerList(
                modifier = Modifier.weight(1f),
                serverList = serversItem.value,
                isClickable = true,
                onItemClicked = serverOnClick,
                currentSettings = settings.value
            )
            Spacer(modifier = Modifier.height(26.dp))
            InteractionButtons(
                onSettingsClicked = navigateToSettings,
                onRefreshClicked = { viewModel.refreshServers() },
                onWhereAmIClicked = navigateToWhereAmIPage
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
        // Drawn after the Column inside the theme, so it appears over the screen content while the
        // UI state is Loading.
        if (state.value is UiState.Loading) {
            LoadingDialog()
        }
        // A comparison with `true` treats null or false as "no error". `clearError` resets the flag so
        // the dialog closes.
        if (showError.value == true) {
            ShowAlertDialog(
                stringResource(R.string.error_connection),
                stringResource(R.string.error_connection_des),
                vpnConnectionViewModel::clearError
            )
        }
    }
}

/**
 * Lays out three equal-width buttons: each has weight(1f), with 8dp gaps. Their on-screen order is
 * where-am-I, settings, refresh, which differs from the parameter order.
 */
@Composable
fun InteractionButtons(
    modifier: Modifier = Modifier,
    onSettingsClicked: () -> Unit,
    onRefreshClicked: () -> Unit,
    onWhereAmIClicked: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        CustomButton(
            Modifier.weight(1f),
            stringResource(R.string.text_where_am_i),
            colorResource(R.color.orange),
            onWhereAmIClicked
        )
        CustomButton(
            Modifier.weight(1f),
            stringResource(R.string.text_settings),
            colorResource(R.color.orange),
            onSettingsClicked
        )
        CustomButton(
            Modifier.weight(1f),
            stringResource(R.string.text_refresh),
            colorResource(R.color.orange),
            onRefreshClicked
        )
    }
}

/**
 * Header composable whose result depends entirely on its arguments. connectStatus drives the logo
 * spin, the button label and which status text appears under the logo, while chosenServer and
 * currentSettings only affect the server card.
 */
@Composable
fun ServersHeader(
    chosenServer: VpnServerModel?,
    isClickable: Boolean = false,
    onConnectClicked: () -> Unit,
    currentSettings: EnabledSwitchModel?,
    connectStatus: VpnState,
    connectionStep: VpnConnectionViewModel.ConnectionStep?,
    connectedProtocol: VpnConnectionViewModel.TypeConnectionForDebug?
) {
    // Connecting and Disconnecting make the logo spin one full turn per second, linearly and
    // repeating. For example, 250ms into a cycle the angle is 90. In other states the animation
    // runs from 0 to 0, so the logo stays still.
    val targetAngle = when (connectStatus) {
        VpnState.Connecting, VpnState.Disconnecting -> 360f
        else -> 0f
    }
    val infiniteTransition = rememberInfiniteTransition(label = "rotation")
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = targetAngle,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
        ),
        label = "angle"
    )
    // This `when` is used as a value with no else branch, so it must cover every VpnState. Adding
    // a new state requires a label branch here, or the file will not compile.
    val connectButtonText = when (connectStatus) {
        VpnState.Connected -> stringResource(R.string.text_disconnect)
        VpnState.Disconnected -> stringResource(R.string.text_connect)
        VpnState.Disconnecting -> stringResource(R.string.text_disconnecting)
        VpnState.Connecting -> stringResource(R.string.text_connecting)
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_foxy_logo),
                contentDescription = stringResource(R.string.description_logo),
                modifier = Modifier.rotate(angle)
            )
            // Connected shows a label and, if known, the protocol. Connecting shows the current
            // step only when one is set. Disconnected and Disconnecting show the logo alone.
            if (connectStatus == VpnState.Connected) {
                Text(
                    text = stringResource(R.string.text_connected),
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(R.color.white),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.latoBold
                )
                if (connectedProtocol != null) {
                    Text(
                        text = when (connectedProtocol) {
                            VpnConnectionViewModel.TypeConnectionForDebug.OpenVPN -> stringResource(
                                R.string.text_provider_open_vpn
                            )

                            // The IKEv2 label is a literal string, unlike the OpenVPN label, which
                            // comes from resources.
                            VpnConnectionViewModel.TypeConnectionForDebug.IKEv2 -> "IKEv2"
                        },
                        color = colorResource(R.color.white),
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            } else if (connectStatus == VpnState.Connecting && connectionStep != null) {
                // The width cap of 104dp makes long step descriptions wrap under the logo instead
                // of widening the left column and squeezing the server card.
                Text(
                    text = stringResource(
                        when (connectionStep) {
                            VpnConnectionViewModel.ConnectionStep.OpenVpn -> R.string.connection_step_openvpn
                            VpnConnectionViewModel.ConnectionStep.RefreshingProfile -> R.string.connection_step_refresh
                            VpnConnectionViewModel.ConnectionStep.RetryingOpenVpn -> R.string.connection_step_retry
                            VpnConnectionViewModel.ConnectionStep.ReconnectingOpenVpn -> R.string.connection_step_reconnect_openvpn
                            VpnConnectionViewModel.ConnectionStep.ReconnectingIkev2 -> R.string.connection_step_reconnect_ikev2
                            VpnConnectionViewModel.ConnectionStep.Ikev2 -> R.string.connection_step_ikev2
                        }
                    ),
                    modifier = Modifier
                        .widthIn(max = 104.dp)
                        .padding(top = 4.dp),
                    color = colorResource(R.color.white),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .width(IntrinsicSize.Max)
        ) {
            // With no chosen server, only the spacer and the connect button render, so the button
            // remains usable.
            if (chosenServer != null) ServerItem(
                model = chosenServer,
                isClickable = isClickable,
                currentSettings = currentSettings
            )
            Spacer(modifier = Modifier.height(12.dp))
            CustomButton(
                Modifier.fillMaxWidth(),
                connectButtonText,
                colorResource(R.color.orange),
                onConnectClicked
            )
        }
    }
}


/**
 * Scrollable server list on a rounded background. Row order follows serverList exactly, and every
 * row shares the same click handler and settings.
 */
@Composable
private fun ServerList(
    modifier: Modifier = Modifier,
    serverList: List<VpnServerModel>,
    isClickable: Boolean,
    onItemClicked: (VpnServerModel) -> Unit,
    currentSettings: EnabledSwitchModel?
) {
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(
                colorResource(id = R.color.light_brown),
                RoundedCornerShape(25.dp)
            )
            .padding(top = 16.dp, bottom = 14.dp)
            .padding(horizontal = 12.dp),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Rows are keyed by IP address, so each IP must be unique within the list, because
        // LazyColumn rejects duplicate keys. Stable keys also keep scroll position and row state
        // attached to the same server when the list is refreshed.
        itemsIndexed(serverList, key = { _, item -> item.ip }) { _, item ->
            ServerItem(
                model = item,
                isClickable = isClickable,
                onItemClicked = onItemClicked,
                currentSettings = currentSettings
            )
        }
    }
}


/**
 * One server card. With isClickable false, the clickable modifier is disabled, so taps do nothing
 * even if a handler is passed. The default handler is a no-op, which is why the header can omit
 * it.
 */
@Composable
fun ServerItem(
    modifier: Modifier = Modifier,
    model: VpnServerModel,
    isClickable: Boolean = true,
    onItemClicked: (VpnServerModel) -> Unit = {},
    currentSettings: EnabledSwitchModel?
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                colorResource(id = R.color.light_brown),
                RoundedCornerShape(18.dp)
            )
            .border(
                width = 1.dp,
                shape = RoundedCornerShape(18.dp),
                color = colorResource(id = R.color.biege)
            )
            .clickable(
                enabled = isClickable,
                onClick = { onItemClicked(model) }
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column {
            Text(
                text = model.country, color = colorResource(
                    id = R.color.white
                ),
                fontSize = 18.sp,
                style = AppTheme.typography.latoBold
            )
            // The small flag under the country name appears only when at least one detail field is
            // enabled. When settings are present but all three flags are off, the flag moves to
            // the right column instead. When settings are null, neither this check nor the later
            // one passes, so no flag is drawn.
            if (currentSettings?.showServerCity == true || currentSettings?.showServerIp == true || currentSettings?.showServerName == true) {
                Spacer(modifier = Modifier.height(8.dp))
                // Coil loads the flag asynchronously from countryImage. The contentDescription is
                // null, so accessibility services skip it.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(model.countryImage).build(), contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                )
            }
        }
        // weight(1f) makes the detail column take the width left after the country column. Each
        // enabled field is separated by 12dp.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each field is checked separately, so any mix of city, IP and name can appear, in
            // that fixed order.
            if (currentSettings?.showServerCity == true) {
                MainText(model.city)
            }
            if (currentSettings?.showServerIp == true) {
                MainText(model.ip)
            }
            if (currentSettings?.showServerName == true) {
                MainText(model.serverName)
            }
            // This check is true only for non-null settings with all three flags false, because a
            // null receiver makes `?.` yield null, not false. That first comparison also
            // smart-casts currentSettings to non-null for the plain `.` accesses that follow.
            if (currentSettings?.showServerCity == false && currentSettings.showServerIp == false && currentSettings.showServerName == false) {
                // Here countryImage goes to painterResource, so it must be a drawable resource id.
                // The same value is handed to AsyncImage above as its data. The image aligns to
                // the end of the row.
                Image(
                    painter = painterResource(model.countryImage),
                    "",
                    modifier = Modifier.align(
                        Alignment.End
                    )
                )
            }
        }
    }
}
