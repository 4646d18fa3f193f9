/*
 * Draws the settings page from SettingsViewModel's state flows and sends each choice back to the
 * view model. The display and auto-reconnect switches go through setChecked with a SwitchOption,
 * and the protocol radio group goes through setVpnProvider. Log-out and account deletion only open
 * a confirmation dialog here, and the caller's callback runs once the user confirms. The
 * connection log arrives as a list and is shown in a dialog that can copy it. Dialog visibility
 * lives in local remembered flags, while the loading overlay follows the view model's uiModel.
 */
package org.alrenia.foxyvpn.ui.fragment.settings

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.braralix.core.VpnClient.ConnectionType
import org.alrenia.foxyvpn.BuildConfig
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.base.ui.ContinueDialog
import org.alrenia.foxyvpn.base.ui.LoadingDialog
import org.alrenia.foxyvpn.ui.baseui.OptionText
import org.alrenia.foxyvpn.ui.baseui.TitleText

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    connectionLog: List<String>,
    onNavigateBackClick: () -> Unit,
    onLogOutClick: () -> Unit,
    onDeleteUser: () -> Unit
) {
    // Each collectAsState turns a view-model flow into Compose state, so a new value from the view
    // model redraws the screen; the switches and radio buttons show only these values.
    val uiModel by viewModel.uiModel.collectAsState()
    val isShowServer by viewModel.isShowServer.collectAsState()
    val isShowIP by viewModel.isShowIP.collectAsState()
    val isShowCity by viewModel.isShowCity.collectAsState()
    val isAutoReconnectOn by viewModel.isAutoReconnectOn.collectAsState()
    val vpnProvider by viewModel.vpnProvider.collectAsState()
    val supportedProtocols by viewModel.supportedProtocols.collectAsState()
    // Held with remember, not rememberSaveable, so these flags are lost if the activity is
    // recreated and every dialog starts closed again.
    var showLog by remember { mutableStateOf(false) }
    var showLogOutDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }

    // Modifier order matters: the background comes before the system-bar padding, so it fills
    // behind the bars, and the 16 dp padding comes after verticalScroll, so it scrolls with the
    // content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.light_brown))
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // clickable is applied before padding, so the tap area includes the 16 dp gap after
            // the arrow.
            Text(
                text = "←",
                modifier = Modifier
                    .clickable(onClick = onNavigateBackClick)
                    .padding(end = 16.dp),
                color = colorResource(R.color.white),
                fontSize = 24.sp
            )
            TitleText(stringResource(R.string.text_settings))
        }

        TitleText(stringResource(R.string.text_display))
        // Each switch passes its new checked value together with the option it belongs to, so one
        // setChecked handles all four switches.
        SettingsSwitch(stringResource(R.string.text_show_srvr_name), isShowServer) {
            viewModel.setChecked(it, SwitchOption.ShowServer)
        }
        SettingsSwitch(stringResource(R.string.text_show_srvr_ip), isShowIP) {
            viewModel.setChecked(it, SwitchOption.ShowIP)
        }
        SettingsSwitch(stringResource(R.string.text_show_srvr_cities), isShowCity) {
            viewModel.setChecked(it, SwitchOption.ShowCity)
        }

        TitleText(stringResource(R.string.text_connect_options))
        SettingsSwitch(stringResource(R.string.text_autoreconnect), isAutoReconnectOn) {
            viewModel.setChecked(it, SwitchOption.AutoReconnect)
        }

        // Automatic is the empty provider; the others are the protocols the selected server offers.
        TitleText(stringResource(R.string.protocol_label))
        // An empty provider selects this row; any other stored provider leaves it unselected.
        ProtocolOption(stringResource(R.string.protocol_automatic), vpnProvider.isEmpty()) {
            viewModel.setVpnProvider("")
        }
        // One row per entry in supportedProtocols; a row is selected when the stored provider
        // equals the protocol's name, and tapping it stores that name. If the stored name is not
        // among the offered protocols, no row is selected. The when below has no else branch, so a
        // new ConnectionType value needs a label here before this compiles.
        supportedProtocols.forEach { protocol ->
            val name = when (protocol) {
                ConnectionType.OpenVPN -> stringResource(R.string.text_provider_open_vpn)
                ConnectionType.IKEv2 -> stringResource(R.string.protocol_ikev2)
            }
            ProtocolOption(name, vpnProvider == protocol.name) { viewModel.setVpnProvider(protocol.name) }
        }
        OptionText(text = stringResource(R.string.protocol_help))

        TitleText(stringResource(R.string.text_miscellaneous))
        OptionText(
            text = stringResource(R.string.connection_log_title),
            onTextClicked = { showLog = true },
            isClickEnabled = true
        )
        OptionText(
            text = stringResource(R.string.text_change_login),
            onTextClicked = { showLogOutDialog = true },
            isClickEnabled = true
        )
        OptionText(
            text = stringResource(R.string.text_delete_acc),
            onTextClicked = { showDeleteDialog = true },
            isClickEnabled = true
        )
        OptionText(text = "${stringResource(R.string.text_version_app)} ${BuildConfig.VERSION_NAME}")
    }

    // Drawn outside the Column, so the loading dialog covers the whole screen while uiModel is
    // Loading; None and ShowError add nothing here.
    if (uiModel is SettingsUiModel.Loading) {
        LoadingDialog()
    }
    if (showLog) {
        // Closing the dialog only clears showLog; the log list itself stays with the caller.
        ConnectionLogDialog(connectionLog) { showLog = false }
    }
    if (showLogOutDialog) {
        // Confirming clears the flag before calling onLogOutClick, so the dialog is gone whatever
        // the callback does next; dismissing only clears the flag.
        ContinueDialog(
            title = stringResource(R.string.text_on_change_login),
            cancelButtonText = stringResource(R.string.text_on_cancel),
            okButtonText = stringResource(R.string.text_on_change_login_title),
            onDismissRequest = { showLogOutDialog = false },
            onOkClick = {
                showLogOutDialog = false
                onLogOutClick()
            }
        )
    }
    if (showDeleteDialog) {
        // Same pattern as log-out: onDeleteUser runs only after the user confirms.
        ContinueDialog(
            title = stringResource(R.string.text_on_delete_acc),
            cancelButtonText = stringResource(R.string.text_on_cancel),
            okButtonText = stringResource(R.string.text_on_dell_acc),
            onDismissRequest = { showDeleteDialog = false },
            onOkClick = {
                showDeleteDialog = false
                onDeleteUser()
            }
        )
    }
}

/**
 * The switch is controlled: checked comes from the caller's state, so a tap changes its look only
 * after that state changes. weight(1f) gives the label all spare width and pushes the switch to
 * the end.
 */
@Composable
private fun SettingsSwitch(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        OptionText(modifier = Modifier.weight(1f), text = text)
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedTrackColor = colorResource(R.color.orange))
        )
    }
}

/**
 * Label and radio button share one onClick, so tapping either one selects the option.
 */
@Composable
private fun ProtocolOption(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        OptionText(modifier = Modifier.weight(1f), text = text, onTextClicked = onClick, isClickEnabled = true)
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = colorResource(R.color.orange))
        )
    }
}

/**
 * The lines scroll inside a box at most 360 dp tall, and an empty list shows the empty-log message
 * instead. Copy joins the lines with newlines, so ["a", "b"] becomes "a\nb", labels the clip with
 * the dialog title and leaves the dialog open; if no clipboard service is returned, the ?. call
 * skips the copy.
 */
@Composable
private fun ConnectionLogDialog(connectionLog: List<String>, onClose: () -> Unit) {
    val context = LocalContext.current
    // Read once here because the copy button's onClick is not composable and cannot call
    // stringResource.
    val title = stringResource(R.string.connection_log_title)
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(title) },
        text = {
            Column(modifier = Modifier.heightIn(max = 360.dp).verticalScroll(rememberScrollState())) {
                if (connectionLog.isEmpty()) Text(stringResource(R.string.connection_log_empty))
                connectionLog.forEach { line -> Text(text = line, fontSize = 12.sp) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                context.getSystemService(ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText(title, connectionLog.joinToString("\n")))
            }) {
                Text(stringResource(R.string.connection_log_copy))
            }
        },
        dismissButton = {
            TextButton(onClick = onClose) {
                Text(stringResource(R.string.connection_log_close))
            }
        }
    )
}
