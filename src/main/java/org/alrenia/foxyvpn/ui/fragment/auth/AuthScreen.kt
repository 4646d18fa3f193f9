/*
 * Builds a Compose login screen with a logo, an email and password card, a sign-in button,
 * recovery and help links, and privacy and terms links. AuthScreen reads the login outcome from
 * the view model's LiveData and passes it to MainLoginCard, which shows an alert dialog for each
 * failure state and a loading dialog while loading. Each dismiss goes back to the view model, so a
 * dialog stays on screen for as long as the observed state keeps that value. Typing goes through
 * InputTextField, which hands each edit to the state built from the view model's MutableStateFlow,
 * and sign-in is a plain call to the view model.
 */
package org.alrenia.foxyvpn.ui.fragment.auth

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.MutableStateFlow
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.base.ui.LoadingDialog
import org.alrenia.foxyvpn.ui.baseui.keyboardAsState
import org.alrenia.foxyvpn.ui.baseui.CustomButton
import org.alrenia.foxyvpn.ui.theme.AppTheme
import org.alrenia.foxyvpn.ui.theme.FoxyTheme
import org.alrenia.foxyvpn.util.extensions.collectAsMutableState

@Composable
fun AuthScreen(
    viewModel: AuthViewModel,
    openHelpPage: () -> Unit,
    openPasswordRecoveryPage: () -> Unit,
    openPrivacyPolicy: () -> Unit,
    openTermsOfService: () -> Unit
) {
    // Delegated state, so a change in the reported keyboard visibility recomposes this function;
    // it is used only to hide the logo while the keyboard is shown.
    val keyboardVisible by keyboardAsState()
    // observeAsState() starts from the LiveData's current value, so this is null until the view
    // model posts one; MainLoginCard treats null like any unlisted state and shows no dialog.
    val loginState = viewModel.isLoginSuccess.observeAsState().value

    FoxyTheme {
        // verticalScroll comes before padding, so the horizontal inset lies inside the scrolling
        // area and the content can still be reached when it is taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.light_brown))
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {

            Spacer(modifier = Modifier.height(80.dp))

            // The logo fades out while the keyboard is visible and fades back in when it closes,
            // which leaves more room for the card while typing.
            AnimatedVisibility(
                !keyboardVisible,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 72.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Image(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    painter = painterResource(id = R.drawable.ic_foxy_vpn_logo),
                    contentDescription = "",
                    alignment = Alignment.Center
                )
            }

            // Both focus callbacks are empty here. Sign-in is a reference to viewModel.signIn, and
            // the fields are bound to the same email and password flows that the view model owns.
            MainLoginCard(
                onLoginFocusChanged = {},
                onPasswordFocusChanged = {},
                redirectToPasswordRecovery = openPasswordRecoveryPage,
                redirectToHelpPage = openHelpPage,
                onSignInClicked = viewModel::signIn,
                textEmail = viewModel.email,
                textPassword = viewModel.password,
                loginState = loginState,
                onDismiss = viewModel::dismissAlertDialog
            )

            Spacer(modifier = Modifier.height(24.dp))

            PrivacyAndTermsRow(openPrivacyPolicy, openTermsOfService)
        }
    }
}

@Composable
private fun MainLoginCard(
    onLoginFocusChanged: (Boolean) -> Unit,
    onPasswordFocusChanged: (Boolean) -> Unit,
    redirectToPasswordRecovery: () -> Unit,
    redirectToHelpPage: () -> Unit,
    onSignInClicked: () -> Unit,
    textEmail: MutableStateFlow<String>,
    textPassword: MutableStateFlow<String>,
    loginState: LoginState?,
    onDismiss: () -> Unit
) {
    // Each failure variant emits its dialog on every recomposition in which loginState still holds
    // that variant. Null and any other LoginState fall into else and show nothing here.
    when (loginState) {
        is LoginState.IncorrectValues -> {
            ShowAlertDialog(
                stringResource(R.string.text_error_login_title),
                stringResource(R.string.text_error_login_description),
                onDismiss
            )
        }
        is LoginState.LoginValidationError -> {
            ShowAlertDialog(
                stringResource(R.string.text_error_empty_values_title),
                stringResource(R.string.text_error_empty_values_description),
                onDismiss
            )
        }
        is LoginState.UnknownEmail -> {
            ShowAlertDialog(
                stringResource(R.string.text_error_email_title),
                stringResource(R.string.text_error_email_description),
                onDismiss
            )
        }
        is LoginState.Loading -> {
            // No callback is passed, so this screen offers no way to close the loading dialog; it
            // leaves only when the state moves away from Loading.
            LoadingDialog()
        }
        else -> {}
    }

    // The dialogs above open in their own windows, so emitting them before this column does not
    // shift the card's layout. clip comes before background so the brown fill gets the rounded
    // corners, and padding comes after so the fill also covers the padding.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(25.dp))
            .background(
                colorResource(id = R.color.brown),
            )
            .padding(horizontal = 12.dp, vertical = 20.dp),
    ) {

        // ImeAction.Next shows a Next key, but the field's KeyboardActions handles only onDone.
        // From this field the key keeps its default behaviour and does not call onSignInClicked.
        InputTextField(
            placeholderText = stringResource(R.string.text_mail_login),
            onFocusStateChanged = onLoginFocusChanged,
            inputText = textEmail,
            onClickDone = onSignInClicked,
            imeAction = ImeAction.Next
        )

        Spacer(modifier = Modifier.height(16.dp))

        // isPass masks the text until the trailing icon is tapped, and the Done key calls
        // onSignInClicked, just like the button below.
        InputTextField(
            iconPass = painterResource(id = R.drawable.ic_show_password),
            placeholderText = stringResource(R.string.text_password),
            onFocusStateChanged = onPasswordFocusChanged,
            isPass = true,
            inputText = textPassword,
            onClickDone = onSignInClicked,
            imeAction = ImeAction.Done
        )

        Spacer(modifier = Modifier.height(24.dp))

        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.text_sign_in),
            backgroundColor = colorResource(id = R.color.orange),
            onClick = { onSignInClicked() }
        )

        Spacer(modifier = Modifier.height(32.dp))

        // align centres the link inside the card column, and clickable sits after it, so the touch
        // area is the text's own bounds.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable {
                    redirectToPasswordRecovery()
                },
            text = stringResource(R.string.text_forgot_pass),
            fontSize = 16.sp,
            color = colorResource(id = R.color.white),
            textDecoration = TextDecoration.Underline,
            style = AppTheme.typography.latoRegular
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable { redirectToHelpPage() },
            text = stringResource(R.string.text_help),
            fontSize = 16.sp,
            color = colorResource(id = R.color.white),
            textDecoration = TextDecoration.Underline,
            style = AppTheme.typography.latoRegular
        )
    }
}

/**
 * The back press or outside tap and the OK button call the same onDismiss. The dialog never
 * removes itself: it stays for as long as the caller keeps composing it, so the default empty
 * lambda leaves it open.
 */
@Composable
fun ShowAlertDialog(errorTitle: String, errorDescription: String, onDismiss: () -> Unit = {}) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onDismiss
            ) {
                Text(text = stringResource(R.string.text_ok_recovery_pass))
            }
        },
        title = {
            Text(text = errorTitle)
        },
        text = {
            Text(text = errorDescription)
        }
    )
}

@Composable
private fun PrivacyAndTermsRow(
    redirectPrivacyPolicy: () -> Unit,
    redirectTermsOfService: () -> Unit
) {

    // SpaceEvenly gives equal gaps before, between and after the two links across the full width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.clickable { redirectPrivacyPolicy() },
            text = stringResource(R.string.text_privacy),
            fontSize = 14.sp,
            color = colorResource(id = R.color.white),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.latoRegular
        )

        Text(
            modifier = Modifier.clickable { redirectTermsOfService() },
            text = stringResource(R.string.text_terms_serv),
            fontSize = 14.sp,
            color = colorResource(id = R.color.white),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.latoRegular
        )
    }

}


/**
 * A bordered one-line text field whose text comes from inputText. With isPass it masks its content
 * and shows a show/hide toggle, and its Done key calls onClickDone.
 */
@Composable
private fun InputTextField(
    modifier: Modifier = Modifier,
    iconPass: Painter? = null,
    placeholderText: String,
    onFocusStateChanged: (Boolean) -> Unit,
    isPass: Boolean = false,
    inputText: MutableStateFlow<String>,
    onClickDone: () -> Unit = {},
    imeAction: ImeAction = ImeAction.Done
) {
    // remember keeps the toggle for this field's place in composition, and it starts false so a
    // password field first appears masked.
    var passwordVisible by remember { mutableStateOf(false) }
    // collectAsMutableState is destructured into the current text and a function that receives
    // each edit from onValueChange below.
    val (text, onTextChange) = inputText.collectAsMutableState()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                shape = RoundedCornerShape(18.dp),
                color = colorResource(id = R.color.white)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // singleLine is false, so the one-line limit comes only from maxLines = 1. The transparent
        // indicator colours hide the underline, so the surrounding Row's rounded white border is
        // the only outline.
        TextField(
            value = text,
            onValueChange = { onTextChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { state ->  onFocusStateChanged(state.isFocused) },
            singleLine = false,
            visualTransformation = if (isPass && !passwordVisible)
                PasswordVisualTransformation() else VisualTransformation.None,
            maxLines = 1,
            placeholder = {
                Text(
                    text = placeholderText,
                    color = colorResource(id = R.color.white),
                    fontSize = 16.sp,
                    style = AppTheme.typography.latoRegular
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = colorResource(id = R.color.white),
                cursorColor = colorResource(id = R.color.white),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
            trailingIcon = if (text.isBlank()) null else {
                {
                    // The trailing button exists only while the text is not blank, so an empty or
                    // space-only value shows no toggle. For the email field iconPass is null, so
                    // the button draws no icon, and flipping passwordVisible changes nothing
                    // because isPass is false.
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        if (iconPass != null) {
                            // A tap on this icon flips passwordVisible, which switches
                            // visualTransformation between PasswordVisualTransformation and
                            // VisualTransformation.None on the next recomposition.
                            Icon(
                                painter = iconPass, "",
                                tint = colorResource(id = R.color.white)
                            )
                        }
                    }
                }
            },
            keyboardOptions = KeyboardOptions(
                imeAction = imeAction
            ),
            keyboardActions = KeyboardActions(
                onDone = { onClickDone() }
            ),
        )
    }
}
